/*
 * Keeps the image title bar's icon and its click handling in step with the icon and presenter.
 * Setters mark a bit in dirtyFlags and request a rebind; executeBindings takes and clears the bits
 * under the instance lock and applies only the matching updates. Bit 0x1 marks the icon, 0x2 the
 * presenter and 0x4 a full refresh. The constructor triggers a full refresh, so the first pass
 * attaches the click listener to iconImage and sets its drawable. A click then reaches
 * onItemClick, which looks up the presenter at that moment.
 */
package com.norroro.binding2;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class TitleBarImgBindingImpl extends TitleBarImgBinding implements PositionClickListener.ItemClickCallback  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slot 2 holds the back image and slot 3 the title text. Slot 0 is the root and slot 1, the icon
   * image, is not listed here.
   */
  @Nullable
  private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
  static {
    viewIndexes.put(R.id.back_image, 2);
    viewIndexes.put(R.id.title_text, 3);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  @Nullable
  private final android.view.View.OnClickListener clickListener;

  // state field data/variable
  private long dirtyFlags = -1L;
  public TitleBarImgBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: root, icon image, back image and title text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIndexes));
  }
  private TitleBarImgBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.iconImage.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListener = new com.galdarix.healthywater.ui.callback.PositionClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x4 is needed. The listener check tests 0x4, and the drawable check tests 0x5,
        // which also includes 0x4.
        dirtyFlags = 0x4L;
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
    boolean variableSet = true;
    // Any other id returns false and changes nothing.
    if (49 == variableId) {
      setIcon((Drawable) variable);
    }
    else if (58 == variableId) {
      setPresenter((FunctionView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setIcon(@Nullable Drawable Icon) {
    this.icon = Icon;
    synchronized(this) {
      // Done under the same lock that executeBindings uses to swap the flags, so this bit cannot
      // be lost between the read and the reset there.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(49);
    super.requestRebind();
  }
  public void setPresenter(@Nullable FunctionView Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      // No view depends on this bit in executeBindings; the presenter is only read at click time.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // For example, after setIcon the local copy is 0x1 and the field is reset to 0, so any later
      // setter schedules a new pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    android.graphics.drawable.Drawable Icon = this.icon;
    FunctionView Presenter = this.presenter;
    // Only a full refresh (0x4) attaches the listener. The listener object never changes, so
    // setting it once is enough.
    if ((dirtyFlags & 0x4L) != 0) {
      this.iconImage.setOnClickListener(this.clickListener);
    }
    // Mask 0x5 covers an icon change (0x1) and a full refresh (0x4). A null icon is passed through
    // to the adapter unchanged.
    if ((dirtyFlags & 0x5L) != 0) {
      android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, Icon);
    }
  }
  // Listener Stub Implementations
public final void onItemClick(int view, android.view.View callbackArg_0) {

    // Both arguments are unused. Without a presenter, the click does nothing.
    FunctionView presenter = this.presenter;
    boolean presenterJavaLangObjectNull = false;

    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.performFunction();

    }
  }
}
