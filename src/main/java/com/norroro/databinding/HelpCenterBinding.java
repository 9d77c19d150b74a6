/*
 * Declares the binding type for activity_help_center; it exposes no views as fields and carries
 * one bindable variable, a HelpCenterPresenter. The presenter field is protected and changed
 * through the abstract setPresenter, so the subclass can record the change and schedule a rebind;
 * getPresenter reads it back, possibly null. Static factories inflate the layout or attach to an
 * existing view, and those without a DataBindingComponent delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.help.HelpCenterPresenter;

public abstract class HelpCenterBinding extends ViewDataBinding {
  @Bindable
  protected HelpCenterPresenter presenter;

  /**
   * Only passes through to the base constructor, since there are no view fields to fill.
   */
  protected HelpCenterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
      ) {
    super(bindingComponent, root, localFieldCount);
  }

  public abstract void setPresenter(@Nullable HelpCenterPresenter presenter);

  @Nullable
  public HelpCenterPresenter getPresenter() {
    return presenter;
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (HelpCenterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_help_center, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates detached from any parent, so the caller must attach the root.
    return (HelpCenterBinding)DataBindingUtil.inflate(inflater, R.layout.activity_help_center, null, false, bindingComponent);
  }

  public static HelpCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HelpCenterBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from activity_help_center.
    return (HelpCenterBinding)bind(bindingComponent, view, R.layout.activity_help_center);
  }
}
