/*
 * Binds a failure screen whose root holds three copies of one included cause layout and several
 * views found by id. The constructor maps the inflated tree into an 11-slot array, passes the
 * views and the three child bindings to the parent class, then calls invalidateAll so that the
 * first executeBindings fills each child's message and title from string resources. A change
 * reported by a child sets that child's own dirty bit. Every pass forwards pending work to all
 * three children, but the text setup runs only when the invalidateAll bit is set.
 */
package com.norroro.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.norroro.binding2.BindFailureCauseBinding;

public class FragmentBindFailureBindingImpl extends BindFailureBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // Slot 0 is the root, slots 1 to 3 receive the three included bindings of
    // layout_bind_failure_cause, and slots 4 to 10 receive the id-mapped views below, giving 11
    // slots in all.
    includedLayouts = new ViewDataBinding.IncludedLayouts(11);
    includedLayouts.setIncludes(0,
        new String[]{"layout_bind_failure_cause", "layout_bind_failure_cause",
            "layout_bind_failure_cause"},
        new int[]{1, 2, 3},
        new int[]{R.layout.layout_bind_failure_cause,
            R.layout.layout_bind_failure_cause, R.layout.layout_bind_failure_cause});
    // Each view id maps to its slot in the array that mapBindings returns; the constructor casts
    // slots by these numbers, so changing one here means changing the matching cast.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.failure_image, 4);
    viewIdMap.put(R.id.failure_text, 5);
    viewIdMap.put(R.id.failure_cause_text, 6);
    viewIdMap.put(R.id.suggest_text, 7);
    viewIdMap.put(R.id.bind_course_text, 8);
    viewIdMap.put(R.id.abandon_button, 9);
    viewIdMap.put(R.id.retry_button, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  public FragmentBindFailureBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
  }

  private FragmentBindFailureBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 3 is the count of local fields, one per included child binding, matching local field ids
    // 0 to 2 in onFieldChange.
    super(bindingComponent, root, 3,
        (android.widget.Button) bindings[9], (TextView) bindings[8], (BindFailureCauseBinding) bindings[1],
        (TextView) bindings[6], (BindFailureCauseBinding) bindings[3], (BindFailureCauseBinding) bindings[2],
        (ImageView) bindings[4], (TextView) bindings[5], (Button) bindings[10],
        (TextView) bindings[7]);
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    // Clears the tag the inflated root carried once mapBindings has read it; setRootTag then
    // records this binding on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, so only bit 0x8 remains, which executeBindings treats as the
      // request to reload every child's text; the children are invalidated too before one rebind
      // is requested.
      mDirtyFlags = 0x8L;
    }
    causeSignalLayout.invalidateAll();
    causeRouterLayout.invalidateAll();
    causeWifiLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Checks its own bits first, then each child in turn; the first child with pending work ends
    // the search with true.
    if (causeSignalLayout.hasPendingBindings()) {
      return true;
    }
    if (causeRouterLayout.hasPendingBindings()) {
      return true;
    }
    if (causeWifiLayout.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Accepts any variable id and stores nothing, returning true.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    causeSignalLayout.setLifecycleOwner(lifecycleOwner);
    causeRouterLayout.setLifecycleOwner(lifecycleOwner);
    causeWifiLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the signal child, 1 the wifi child and 2 the router child; any other id
    // reports no change.
    switch (localFieldId) {
      case 0:
        return onCauseSignalChanged((BindFailureCauseBinding) object, fieldId);
      case 1:
        return onCauseWifiChanged((BindFailureCauseBinding) object, fieldId);
      case 2:
        return onCauseRouterChanged((BindFailureCauseBinding) object, fieldId);
    }
    return false;
  }

  private boolean onCauseSignalChanged(BindFailureCauseBinding CauseSignal, int fieldId) {
    // Only field id 0 from the child marks this binding dirty, with bit 0x1; any other field id
    // returns false and leaves the flags alone.
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onCauseWifiChanged(BindFailureCauseBinding CauseWifi, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean onCauseRouterChanged(BindFailureCauseBinding CauseRouter, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized (this) {
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Reading and clearing under the lock means a change that arrives during this pass sets
      // fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after the constructor the flags are 0x8, so messages and titles load once; a later
    // child change leaves only 0x1, 0x2 or 0x4, which skips this block.
    if ((dirtyFlags & 0x8L) != 0) {

      causeSignalLayout.setMessage(getRoot().getResources().getString(R.string.tips_failure_cause_signal));
      causeSignalLayout.setTitle(getRoot().getResources().getString(R.string.one));
      causeWifiLayout.setMessage(getRoot().getResources().getString(R.string.tips_failure_cause_wifi));
      causeWifiLayout.setTitle(getRoot().getResources().getString(R.string.three));
      causeRouterLayout.setMessage(getRoot().getResources().getString(R.string.tips_failure_cause_router));
      causeRouterLayout.setTitle(getRoot().getResources().getString(R.string.two));
    }
    executeBindingsOn(causeSignalLayout);
    executeBindingsOn(causeRouterLayout);
    executeBindingsOn(causeWifiLayout);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): CauseSignal
      flag 1 (0x2L): CauseWifi
      flag 2 (0x4L): CauseRouter
      flag 3 (0x8L): invalidateAll
    flag mapping end*/
}
