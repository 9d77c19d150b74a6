/*
 * Concrete binding for activity_filter_detail that locates all the needed views once and keeps
 * dirty bits for the FilterData variable and for a full refresh. When either bit is set, it writes
 * the filter's name into nameText. setFilterData stores the value, sets its bit, notifies
 * observers and requests a rebind; invalidateAll sets the refresh bit and requests a rebind.
 * executeBindings later takes and clears the bits under the lock before touching views. nameText
 * is the only view written from data; the others are handed to the base type untouched.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;

public class FilterDetailBindingImpl extends FilterDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 2 to 14 are fixed here by id. Slot 0 is the root and slot 1 is nameText, which has no
    // id entry and is reached through its binding tag; that is why the constructor clears its tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraintLayout, 2);
    sViewsWithIds.put(R.id.back_image, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.guideline, 5);
    sViewsWithIds.put(R.id.percent_text, 6);
    sViewsWithIds.put(R.id.percent_unit_text, 7);
    sViewsWithIds.put(R.id.left_text, 8);
    sViewsWithIds.put(R.id.function_layout, 9);
    sViewsWithIds.put(R.id.buy_filter_function, 10);
    sViewsWithIds.put(R.id.change_filter_function, 11);
    sViewsWithIds.put(R.id.space_view, 12);
    sViewsWithIds.put(R.id.reset_button, 13);
    sViewsWithIds.put(R.id.recycler_view, 14);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;

  /**
   * Bit 0x1 means filterData changed and bit 0x2 means a full refresh. The initial -1 sets all
   * bits until the constructor's invalidateAll narrows the value to 0x2.
   */
  private long mDirtyFlags = -1L;

  public FilterDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fifteen slots, indices 0 to 14, one for each view reached by id or tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private FilterDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.support.constraint.ConstraintLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[9]
        , (android.support.constraint.Guideline) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.support.v7.widget.RecyclerView) bindings[14]
        , (android.widget.Button) bindings[13]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[4]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
        // 16 is the variable id used for filterData, the same id passed to notifyPropertyChanged.
        // Any other id returns false, so a caller can tell the value was not taken.
        if (16 == variableId) {
            setFilterData((com.galdarix.healthywater.device.FilterData) variable);
        }
        else {
            variableSet = false;
        }
    return variableSet;
  }

  @Override
  public void setFilterData(@Nullable com.galdarix.healthywater.device.FilterData FilterData) {
    this.filterData = FilterData;
    synchronized(this) {
        // The bit is set under the same lock executeBindings uses, so a set that races with a pass
        // is either read by that pass or left for the next one.
        mDirtyFlags |= 0x1L;
    }
    // Notifies property observers of this binding that filterData changed before the rebind is
    // queued.
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String filterDataName = null;
    com.galdarix.healthywater.device.FilterData filterData = this.filterData;

    // The mask 0x3 covers both bits, so a new filterData (0x1) or a full invalidate (0x2)
    // refreshes the name. Right after construction the flags are 0x2 and filterData is null, so
    // filterDataName stays null and nameText is set with null.
    if ((dirtyFlags & 0x3L) != 0) {
        if (filterData != null) {
            // read filterData.name
            filterDataName = filterData.getName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, filterDataName);
    }
  }
}
