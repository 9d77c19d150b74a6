/*
 * Makes the whole water statistics block clickable and forwards clicks to the current presenter.
 * dirtyFlags uses 0x1 for a presenter change and 0x2 for a full refresh. The constructor requests
 * a full refresh, so the first binding pass puts the click listener on the root ConstraintLayout.
 * executeBindings takes and clears the flags under the instance lock and does its only work on the
 * refresh bit. onItemClick reads the presenter when the click happens, so a presenter set after
 * binding is still used.
 */
package com.norroro.binding2;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.callback.PositionClickListener;

public class WaterStatisticsBindingImpl extends WaterStatisticsBinding implements PositionClickListener.ItemClickCallback  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Slots 1 to 8 hold the statistics image, statistics text, month label, month value, day label,
   * day value, space view and right image; slot 0 is the root.
   */
  @Nullable
  private static final android.util.SparseIntArray viewIndexes = new android.util.SparseIntArray();
  static {
    viewIndexes.put(R.id.statistics_image, 1);
    viewIndexes.put(R.id.statistics_text, 2);
    viewIndexes.put(R.id.month_text, 3);
    viewIndexes.put(R.id.month_value_text, 4);
    viewIndexes.put(R.id.day_text, 5);
    viewIndexes.put(R.id.day_value_text, 6);
    viewIndexes.put(R.id.space_view, 7);
    viewIndexes.put(R.id.right_image, 8);
  }
  // views
  @NonNull
  private final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  @Nullable
  private final android.view.View.OnClickListener clickListener;

  // state field data/variable
  private long dirtyFlags = -1L;
  public WaterStatisticsBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIndexes));
  }
  private WaterStatisticsBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reads slots out of their numeric order to match the base constructor's parameters. For
    // example, dayText comes from slot 5 and statisticsImage from slot 1.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[8]
        , (android.view.View) bindings[7]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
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
        // Bits are reversed from the title bar bindings: here 0x2 is the refresh bit, and it is
        // the one executeBindings checks.
        dirtyFlags = 0x2L;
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
    // Any other id returns false and leaves the presenter as it was.
    if (6 == variableId) {
      setPresenter((FunctionView) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setPresenter(@Nullable FunctionView Presenter) {
    this.presenter = Presenter;
    synchronized(this) {
      // Sets 0x1, which executeBindings does not test, so a presenter change updates no view and
      // only affects later clicks.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is no change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taken and cleared under the lock, so a bit set meanwhile survives for the next pass.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FunctionView Presenter = this.presenter;
    // Only a full refresh attaches the listener to the root. The same listener instance serves for
    // the binding's whole life.
    if ((dirtyFlags & 0x2L) != 0) {
      this.rootLayout.setOnClickListener(this.clickListener);
    }
  }
  // Listener Stub Implementations
public final void onItemClick(int view, android.view.View callbackArg_0) {

    // Both arguments are ignored. If no presenter is set, the click is dropped.
    FunctionView presenter = this.presenter;
    boolean presenterJavaLangObjectNull = false;

    presenterJavaLangObjectNull = (presenter) != (null);
    if (presenterJavaLangObjectNull) {
      presenter.performFunction();

    }
  }
}
