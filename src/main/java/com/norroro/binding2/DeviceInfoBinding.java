/*
 * Declares the binding type for the device-info row: a title text, a detail text and an arrow
 * image, backed by four bindable values. One of these values is a FunctionView, which the subclass
 * runs when the row is tapped, and another is a nullable Boolean for the arrow. Each inflate and
 * bind overload ends in DataBindingUtil with R.layout.layout_device_info, and substitutes the
 * default DataBindingComponent when none is passed. The subclass implements the setters, and the
 * getters return the last stored value, or null before any setter call.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

public abstract class DeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView arrowView;

  @NonNull
  public final TextView detailView;

  /**
   * This is boxed so it can be null; the subclass treats null the same as false.
   */
  @Bindable
  protected Boolean showArrow;

  @Bindable
  protected String detail;

  @Bindable
  protected String title;

  @Bindable
  protected FunctionView deviceInfo;

  /**
   * Only stores the views handed over by the subclass, which has already matched them to the
   * layout.
   */
  protected DeviceInfoBinding(DataBindingComponent bindingComponent, View root_, int localFieldCount,
      TextView titleView, ImageView arrowView, TextView detailView) {
    super(bindingComponent, root_, localFieldCount);
    this.titleView = titleView;
    this.arrowView = arrowView;
    this.detailView = detailView;
  }

  public abstract void setShowArrow(@Nullable Boolean showArrow);

  @Nullable
  public Boolean getShowArrow() {
    return showArrow;
  }

  public abstract void setDetail(@Nullable String detail);

  @Nullable
  public String getDetail() {
    return detail;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setDeviceInfo(@Nullable FunctionView deviceInfo);

  @Nullable
  public FunctionView getDeviceInfo() {
    return deviceInfo;
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return DataBindingUtil.<DeviceInfoBinding>inflate(inflater, R.layout.layout_device_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the returned view is unattached.
    return DataBindingUtil.<DeviceInfoBinding>inflate(inflater, R.layout.layout_device_info, null, false, bindingComponent);
  }

  public static DeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DeviceInfoBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of layout_device_info, since that layout id selects the
    // binding that is returned and cast here.
    return (DeviceInfoBinding)bind(bindingComponent, view, R.layout.layout_device_info);
  }
}
