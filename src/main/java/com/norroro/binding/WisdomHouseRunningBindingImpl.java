/*
 * Concrete binding for fragment_wisdom_house_running that copies three strings from a
 * WisdomHouseRunningBean into the in-TDS, out-TDS and total-water value views. setBean, or
 * setVariable with id 53, stores the bean, sets the bean bit and requests a rebind;
 * executeBindings then reads and clears the flags and, when the bean bit or the invalidate bit is
 * set, calls the bean's getters and writes the results. The bean itself is not observed, so
 * changes inside it reach the views only after another setBean or invalidateAll.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.WisdomHouseRunningBean;

public class WisdomHouseRunningBindingImpl extends FragmentWisdomHouseRunningBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 4 to 15 are found by id; slots 1 to 3 hold the three value text views, which have no
    // entry here, and slot 0 is the root, giving 16 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.status_text, 4);
    sViewsWithIds.put(R.id.in_tds_text, 5);
    sViewsWithIds.put(R.id.in_tds_value_layout, 6);
    sViewsWithIds.put(R.id.in_tds_eval_text, 7);
    sViewsWithIds.put(R.id.out_tds_text, 8);
    sViewsWithIds.put(R.id.out_tds_value_layout, 9);
    sViewsWithIds.put(R.id.out_tds_eval_text, 10);
    sViewsWithIds.put(R.id.water_total_text, 11);
    sViewsWithIds.put(R.id.water_total_layout, 12);
    sViewsWithIds.put(R.id.water_total_unit_text, 13);
    sViewsWithIds.put(R.id.salt_progress_text, 14);
    sViewsWithIds.put(R.id.salt_text, 15);
  }
  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public WisdomHouseRunningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private WisdomHouseRunningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[5]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[4]
        , (android.support.constraint.ConstraintLayout) bindings[12]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[3]
        );
    // The three bound views and the root have their inflation tags cleared once mapBindings has
    // read them.
    this.inTdsValue.setTag(null);
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.outTdsValue.setTag(null);
    this.waterTotalValue.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 alone; executeBindings masks with 0x3, so this bit re-reads the bean just as a
        // bean change does.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 53 is the variable id of the bean
    if (53 == variableId) {
      // A value that is not a WisdomHouseRunningBean makes this cast throw ClassCastException;
      // null passes through and clears the bean.
      setBean((WisdomHouseRunningBean) variable);
    }
    else {
      // Returning false tells the caller this layout has no variable with that id.
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setBean(@Nullable WisdomHouseRunningBean Bean) {
    // Assigned before the flag is set, so a pass triggered by the rebind request sees the new
    // bean.
    this.mBean = Bean;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(53);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String beanTotalWater = null;
    java.lang.String beanInTds = null;
    java.lang.String beanOutTds = null;
    // Copied to a local so the whole pass uses one bean even if setBean runs meanwhile.
    com.galdarix.healthywater.data.WisdomHouseRunningBean bean = mBean;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null bean the three strings stay null, so the value views get null text.
        if (bean != null) {
            // read bean.totalWater
            beanTotalWater = bean.getTotalWater();
            // read bean.inTds
            beanInTds = bean.getInTds();
            // read bean.outTds
            beanOutTds = bean.getOutTds();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // Example: after setBean the flags are 0x1; 0x1 & 0x3 is nonzero, so the three strings are
        // read and pushed, while a pass with flags 0 writes nothing.
        android.databinding.adapters.TextViewBindingAdapter.setText(this.inTdsValue, beanInTds);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.outTdsValue, beanOutTds);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.waterTotalValue, beanTotalWater);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): bean
      flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
