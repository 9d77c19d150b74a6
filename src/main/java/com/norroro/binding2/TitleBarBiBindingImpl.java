/*
 * Keeps the bi title bar's back text and click handling in step with its title and presenter. Each
 * setter records which input changed as a bit in dirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the instance lock and applies only the view updates they
 * call for. Bit 0x1 marks the title, 0x2 the presenter and 0x4 a full refresh; the constructor
 * sets 0x4 through invalidateAll, so the first pass both sets the text and attaches the click
 * listener. Clicks on backText end in onItemClick, which reads the presenter at click time.
 */
package com.norroro.binding2;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class TitleBarBiBindingImpl extends TitleBarBiBinding implements PositionClickListener.ItemClickCallback  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  /**
   * Maps view ids to slots in the array filled by mapBindings: slot 2 holds the back image and
   * slot 3 the title text. Slot 0 is the root, and slot 1, the back text, is not listed here.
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
  public TitleBarBiBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots cover the root, backText, backImage and titleText, in the order the private
    // constructor reads them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIndexes));
  }
  private TitleBarBiBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.backText.setTag(null);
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
        // This assigns rather than ORs, dropping earlier bits. That is harmless because
        // executeBindings tests 0x5 for the text and 0x4 for the listener, and 0x4 alone satisfies
        // both.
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
    // Any other id returns false and leaves both title and presenter unchanged.
    if (48 == variableId) {
      setTitle((String) variable);
    }
    else if (58 == variableId) {
      setPresenter((FunctionView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable String Title) {
    this.title = Title;
    synchronized(this) {
      // This lock pairs with the one in executeBindings, so a bit set while a pass runs is kept
      // for the next pass instead of being wiped by that pass.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }
  public void setPresenter(@Nullable FunctionView Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      // Only bit 0x2 is set, and executeBindings updates no view for it, because onItemClick reads
      // the presenter field when the click happens.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(58);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the local field count passed to super is 0, so
    // there is never a field change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are taken and cleared in one step. For example, after setTitle the local copy is
    // 0x1 and the field goes back to 0, so a later setter starts a fresh pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String Title = this.title;
    FunctionView Presenter = this.presenter;
    // Mask 0x5 matches a title change (0x1) or a full refresh (0x4); a presenter-only change (0x2)
    // skips the text update.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.backText, Title);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.backText.setOnClickListener(this.clickListener);
    }
  }
  // Listener Stub Implementations
public final void onItemClick(int view, android.view.View callbackArg_0) {

    // Both arguments are ignored. With no presenter set, the click does nothing.
    FunctionView presenter = this.presenter;
    boolean presenterJavaLangObjectNull = false;

    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.performFunction();

    }
  }
}
