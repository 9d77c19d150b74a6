/*
 * Gives typed access to the address field, the location label and the included title view of
 * activity_edit_location. It also provides static factories that inflate that layout or attach to
 * an existing view of it. Every overload ends with the same layout resource, and those without a
 * DataBindingComponent pass DataBindingUtil.getDefaultComponent() to the fuller overload. No
 * bindable variables are declared, so the type carries views only.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class EditLocationBinding extends ViewDataBinding {
  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final View titleInclude;

  /**
   * Stores the three views found in the mapped layout; being final, they cannot be swapped after
   * construction.
   */
  protected EditLocationBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      EditText addressEdit, TextView locationText, View titleInclude) {
    super(bindingComponent, root, localFieldCount);
    this.addressEdit = addressEdit;
    this.locationText = locationText;
    this.titleInclude = titleInclude;
  }

  @NonNull
  public static EditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the inflated hierarchy is added to root under LayoutInflater
    // rules. The cast needs the layout's binding class to extend this type.
    return (EditLocationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_location, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static EditLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EditLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the returned root is detached.
    return (EditLocationBinding)DataBindingUtil.inflate(inflater, R.layout.activity_edit_location, null, false, bindingComponent);
  }

  public static EditLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static EditLocationBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Builds a binding around a view already inflated from activity_edit_location.
    return (EditLocationBinding)bind(bindingComponent, view, R.layout.activity_edit_location);
  }
}
