/*
 * Declares the binding type for the failure-cause layout: two text views for a title and a
 * message, plus the two nullable strings shown in them. Every inflate and bind overload ends in
 * DataBindingUtil with R.layout.layout_bind_failure_cause, and fills in the default
 * DataBindingComponent when the caller gives none. The concrete subclass supplies the setters,
 * which store a value and schedule a rebind. Getters return whatever the last setter stored, and
 * null until one is called.
 */
package com.norroro.binding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class BindFailureCauseBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @Bindable
  protected String title;

  @Bindable
  protected String message;

  /**
   * Views arrive already looked up by the subclass, so this constructor only stores them.
   */
  protected BindFailureCauseBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      TextView titleView, TextView messageView) {
    super(bindingComponent, root_, localFieldCount);
    this.titleView = titleView;
    this.messageView = messageView;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setMessage(@Nullable String message);

  @Nullable
  public String getMessage() {
    return message;
  }

  @NonNull
  public static BindFailureCauseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindFailureCauseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.<BindFailureCauseBinding>inflate(inflater, R.layout.layout_bind_failure_cause, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BindFailureCauseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindFailureCauseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is given, so the view comes back unattached and without parent layout parameters.
    return DataBindingUtil.<BindFailureCauseBinding>inflate(inflater, R.layout.layout_bind_failure_cause, null, false, bindingComponent);
  }

  public static BindFailureCauseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BindFailureCauseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of layout_bind_failure_cause, since that layout id
    // selects the binding that is returned and cast here.
    return (BindFailureCauseBinding)bind(bindingComponent, view, R.layout.layout_bind_failure_cause);
  }
}
