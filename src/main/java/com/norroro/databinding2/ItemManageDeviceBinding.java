/*
 * Holds a device row's image and two buttons as final fields, plus the device currently shown, and
 * offers inflate and bind factories for item_manage_device. The name text is not exposed here,
 * because the subclass binds it from the device. Callers store the device through setDevice, which
 * the subclass implements, and read it back through getDevice.
 */
package com.norroro.databinding2;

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

import com.galdarix.healthywater.R;
import com.galdarix.uhome.uhdevice.UHDevice;

/**
 * Binding for item_manage_device: a device row of the manage tab with its image, its name (from
 * the device variable) and the rename and unbind buttons.
 */
public abstract class ItemManageDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final Button updateNameButton;

  @NonNull
  public final Button deleteButton;

  /**
   * Null until setDevice is called; getDevice returns it as stored.
   */
  @Nullable
  protected UHDevice mDevice;

  protected ItemManageDeviceBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView deviceImage, Button updateNameButton, Button deleteButton) {
    super(bindingComponent, root, localFieldCount);
    this.deviceImage = deviceImage;
    this.updateNameButton = updateNameButton;
    this.deleteButton = deleteButton;
  }

  /**
   * Storing a device schedules the name text to be rebound from it; with null, the text is set to
   * null.
   */
  public abstract void setDevice(@Nullable UHDevice device);

  @Nullable
  public UHDevice getDevice() {
    return mDevice;
  }

  @NonNull
  public static ItemManageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is used; with attachToRoot false, root only supplies layout
    // parameters.
    return (ItemManageDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_manage_device, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemManageDeviceBinding bind(@NonNull View view) {
    return (ItemManageDeviceBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.item_manage_device);
  }
}
