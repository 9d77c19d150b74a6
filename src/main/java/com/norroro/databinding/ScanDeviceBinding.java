/*
 * Abstract binding type for the activity_scan_device layout. It exposes six views and an included
 * title bar binding as public final fields, plus two bindable variables, a FunctionView model and
 * a ScanDeviceView, which subclasses set and getters return. The constructor links the title bar
 * as a contained binding. The static inflate and bind overloads resolve through DataBindingUtil
 * with this layout resource, using the default component when none is given.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.device.scan.ScanDeviceView;
import com.norroro.binding2.TitleBarBiBinding;

public abstract class ScanDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Button flashlightButton;

  @NonNull
  public final FrameLayout flashlightLayout;

  @NonNull
  public final TextView qrPromptText;

  @NonNull
  public final TextView titleText;

  /**
   * Included layout binding, kept as a field so subclasses can push a title and presenter into it
   * and forward invalidation to it.
   */
  @NonNull
  public final TitleBarBiBinding titleBar;

  @Bindable
  protected FunctionView model;

  @Bindable
  protected ScanDeviceView scanViewModel;

  /**
   * The parameter order is not the field declaration order, so a subclass must pass its views in
   * exactly this sequence.
   */
  protected ScanDeviceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView backImage, LinearLayout container, TextView titleText, Button flashlightButton,
      TextView qrPromptText, FrameLayout flashlightLayout, TitleBarBiBinding titleBar) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.container = container;
    this.titleText = titleText;
    this.flashlightButton = flashlightButton;
    this.qrPromptText = qrPromptText;
    this.flashlightLayout = flashlightLayout;
    this.titleBar = titleBar;
    // Makes this binding the title bar's container, so the nested binding is handled as part of
    // this one instead of standing alone.
    setContainedBinding(this.titleBar);
  }

  @Nullable
  public FunctionView getModel() {
    return model;
  }

  @Nullable
  public ScanDeviceView getScanViewModel() {
    return scanViewModel;
  }

  /**
   * In ScanDeviceBindingImpl this sets bit 0x2, which updates the title bar's presenter.
   */
  public abstract void setModel(@Nullable FunctionView model);

  /**
   * In ScanDeviceBindingImpl this sets bit 0x4; the value is read when the flashlight button is
   * clicked.
   */
  public abstract void setScanViewModel(@Nullable ScanDeviceView scanViewModel);

  @NonNull
  public static ScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the library returning a subclass of this type for activity_scan_device.
    return (ScanDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_scan_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the caller has to attach the returned root.
    return (ScanDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_scan_device, null, false, bindingComponent);
  }

  public static ScanDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ScanDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from activity_scan_device.
    return (ScanDeviceBinding)bind(bindingComponent, view, R.layout.activity_scan_device);
  }
}
