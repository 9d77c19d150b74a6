/*
 * Maps the views of fragment_water_top into the base class fields and keeps a dirty-flag word for
 * pending work. The layout binds no expressions, so a rebind only clears that flag.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WaterTopBindingImpl extends WaterTopBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the recycler view is found by id. The refresh layout comes from slot 0, the tagged
    // root.
    sViewsWithIds.put(R.id.recycler_view, 1);
  }

  private long dirtyFlags = -1L;

  public WaterTopBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: 0 for the root refresh layout and 1 for the recycler view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private WaterTopBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (RecyclerView) bindings[1]
        , (SmartRefreshLayout) bindings[0]);
    // Clears the tag that mapBindings used to find the view, which leaves the view's tag free.
    this.refreshLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag. hasPendingBindings reports true until executeBindings clears it.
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
    return true;
  }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock. With nothing bound, ending the pending state
        // is the whole pass.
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
