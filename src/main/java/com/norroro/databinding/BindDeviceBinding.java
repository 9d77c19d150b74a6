/*
 * Describes the activity_bind_device layout: a FrameLayout container, an included title bar with
 * its own binding, and two bindable values, a title string and a FunctionView. The constructor
 * registers the title bar binding as contained in this one, and setTitle and setDevice are left to
 * a subclass, which forwards both values into the title bar. The static inflate and bind overloads
 * mirror one another, filling in the default DataBindingComponent when the caller gives none.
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
import android.widget.FrameLayout;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.norroro.binding2.TitleBarBiBinding;

public abstract class BindDeviceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TitleBarBiBinding titleBar;

  @Bindable
  protected String title;

  /**
   * The implementation hands this value to the included title bar as its presenter.
   */
  @Bindable
  protected FunctionView device;

  protected BindDeviceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      FrameLayout container, TitleBarBiBinding titleBar) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.titleBar = titleBar;
    // Registers the included title bar binding with this one; it must follow the assignment
    // because the field is null before it.
    setContainedBinding(this.titleBar);
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setDevice(@Nullable FunctionView device);

  @Nullable
  public FunctionView getDevice() {
    return device;
  }

  @NonNull
  public static BindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes activity_bind_device maps to this binding class, or a ClassCastException is
    // thrown here.
    return ((BindDeviceBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_bind_device, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static BindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller
    // attaches getRoot() itself.
    return ((BindDeviceBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_bind_device, null, false, bindingComponent));
  }

  public static BindDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static BindDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that is already inflated; the layout id tells DataBindingUtil which binding to
    // build.
    return (BindDeviceBinding)bind(bindingComponent, view, R.layout.activity_bind_device);
  }
}
