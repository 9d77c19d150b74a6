/*
 * Concrete binding for activity_edit_location that maps the view tree once into a four-slot array
 * and hands three of those views to the base type. invalidateAll replaces the initial -1 with the
 * single bit 0x1. With no variables or expressions, executeBindings only clears that state, which
 * is all hasPendingBindings checks.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.galdarix.healthywater.R;

public class EditLocationBindingImpl extends EditLocationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 3 are array slots for mapBindings, and the super call below picks views out by
    // the same numbers. Changing one side without the other puts the wrong view in a field.
    sViewsWithIds.put(R.id.title_include, 1);
    sViewsWithIds.put(R.id.location_text, 2);
    sViewsWithIds.put(R.id.address_edit, 3);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  public EditLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  /**
   * Argument order follows the base constructor (address, location, title), which is the reverse
   * of the slot order 3, 2, 1.
   */
  private EditLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[1]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clearing the root tag and calling setRootTag ties the binding to the root view;
    // invalidateAll then queues the first pass.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    return variableSet;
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
  }
}
