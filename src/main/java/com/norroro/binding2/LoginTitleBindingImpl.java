/*
 * Concrete binding for layout_login_title with no variables and no observed fields. The
 * constructor maps the root's views into a three-slot array, passes slots 1 and 2 to
 * LoginTitleBinding and keeps slot 0 as the root ConstraintLayout. Its dirty flag only records
 * whether a first pass is still due, and executeBindings resets it without touching any view.
 */
package com.norroro.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

/**
 * layout_login_title has no expressions: the views are looked up by id and nothing is bound.
 */
public class LoginTitleBindingImpl extends LoginTitleBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  @Nullable
  private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
  static {
    // Slot 0 belongs to the root, so ids start at 1, and the size 3 given to mapBindings must stay
    // above the highest slot.
    viewIndexes.put(R.id.back_image, 1);
    viewIndexes.put(R.id.tv_login_type, 2);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;

  // state field data/variable
  private long dirtyFlags = -1L;
  public LoginTitleBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexes));
  }
  private LoginTitleBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 stands for the whole layout, and hasPendingBindings reports true until
        // executeBindings sets the flag back to 0.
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // No variables exist, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }
}
