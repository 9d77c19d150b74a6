/*
 * Gives typed access to the views of the fragment_bind_failure layout. The static inflate and bind
 * methods create the binding through DataBindingUtil, and the constructor stores each view once as
 * a final field, so callers never look views up by id. Three fields are bindings of included cause
 * layouts rather than plain views, and the constructor registers each with this binding. The
 * layout declares no variables, so this binding only holds views.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.norroro.binding2.BindFailureCauseBinding;

public abstract class BindFailureBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  /**
   * One of three fields of the BindFailureCauseBinding type. Each wraps its own included copy of
   * the same cause layout, so a change to that layout shows up in all three.
   */
  @NonNull
  public final BindFailureCauseBinding causeSignalLayout;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final BindFailureCauseBinding causeWifiLayout;

  @NonNull
  public final BindFailureCauseBinding causeRouterLayout;

  @NonNull
  public final ImageView failureImage;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView hintText;

  protected BindFailureBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TextView titleText, BindFailureCauseBinding causeSignalLayout, TextView messageText,
      BindFailureCauseBinding causeWifiLayout, BindFailureCauseBinding causeRouterLayout, ImageView failureImage,
      TextView detailText, Button retryButton, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.titleText = titleText;
    this.causeSignalLayout = causeSignalLayout;
    // Registers the included binding as contained by this one, so a rebind it requests is passed
    // up to this binding instead of being scheduled on its own.
    setContainedBinding(this.causeSignalLayout);
    this.messageText = messageText;
    this.causeWifiLayout = causeWifiLayout;
    setContainedBinding(this.causeWifiLayout);
    this.causeRouterLayout = causeRouterLayout;
    setContainedBinding(this.causeRouterLayout);
    this.failureImage = failureImage;
    this.detailText = detailText;
    this.retryButton = retryButton;
    this.hintText = hintText;
  }

  @NonNull
  public static BindFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app set one with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because DataBindingUtil creates the binding class registered for
    // R.layout.fragment_bind_failure. When attachToRoot is true, the inflated view is also added
    // to root.
    return (BindFailureBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_bind_failure, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static BindFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so no parent layout params are applied and the caller must add
    // getRoot() to a view tree itself.
    return (BindFailureBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_bind_failure, null, false, bindingComponent);
  }

  public static BindFailureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BindFailureBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Creates the binding for a view already inflated from fragment_bind_failure and maps its
    // child views into the fields.
    return (BindFailureBinding)bind(bindingComponent, view, R.layout.fragment_bind_failure);
  }
}
