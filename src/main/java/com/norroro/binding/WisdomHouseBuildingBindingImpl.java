/*
 * Maps the root, the recycler view and the indicator of fragment_wisdom_house_building into fields
 * and keeps one dirty flag. With no bound expressions, a rebind only clears that flag.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

public class WisdomHouseBuildingBindingImpl extends WisdomHouseBuildingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The two ids take slots 1 and 2; slot 0 is the root layout.
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.indicator, 2);
  }

  @NonNull
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public WisdomHouseBuildingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Three slots: the root plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private WisdomHouseBuildingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The base constructor takes the indicator first, which is why slot 2 comes before slot 1.
    super(bindingComponent, root, 0, (IndefinitePagerIndicator) bindings[2]
        , (RecyclerView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a pass, so hasPendingBindings stays true until that
    // pass runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The layout declares no variables; the value is ignored and true is returned for any id.
    return true;
  }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags is the whole pass, since nothing in the layout is bound.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
