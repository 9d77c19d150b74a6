/*
 * Exposes the views of the item_device_type layout as typed fields and holds the DeviceTypeEntity
 * they display. A subclass supplies how that entity reaches the views through the abstract setter.
 * The static inflate overloads build a new view hierarchy from that layout, while the bind
 * overloads attach to a view that was already inflated from it. The overloads that take no
 * DataBindingComponent pass DataBindingUtil's default component. Each result is cast from the
 * general ViewDataBinding that DataBindingUtil returns, so the layout id must resolve to this
 * binding type or the cast fails.
 */
package com.norroro.databinding2;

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
import com.galdarix.healthywater.data.entity.DeviceTypeEntity;
import com.galdarix.healthywater.widget.HSquareImageView;

public abstract class DeviceTypeItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addImage;

  @NonNull
  public final HSquareImageView deviceImage;

  @NonNull
  public final TextView deviceName;

  @Bindable
  protected DeviceTypeEntity deviceType;

  /**
   * Subclasses look up the three views and pass them in here, which is why the fields can be final
   * and non-null. localFieldCount is handed on unchanged to ViewDataBinding.
   */
  protected DeviceTypeItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView addImage, HSquareImageView deviceImage, TextView deviceName) {
    super(bindingComponent, root, localFieldCount);
    this.addImage = addImage;
    this.deviceImage = deviceImage;
    this.deviceName = deviceName;
  }

  /**
   * Implementations must store the value and schedule a rebind. Passing null is allowed and leaves
   * the views with empty values on the next bind.
   */
  public abstract void setDeviceType(@Nullable DeviceTypeEntity deviceType);

  @Nullable
  public DeviceTypeEntity getDeviceType() {
    return deviceType;
  }

  @NonNull
  public static DeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root. When it is false, a
    // non-null root still supplies the layout parameters, as usual for LayoutInflater.
    return (DeviceTypeItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_device_type, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DeviceTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the inflated root is neither attached nor given a parent's layout
    // parameters, so the caller must add it somewhere.
    return (DeviceTypeItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_device_type, null, false, bindingComponent);
  }

  public static DeviceTypeItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static DeviceTypeItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses the inherited ViewDataBinding.bind with this layout id, so the view passed in must come
    // from item_device_type for the cast to hold.
    return (DeviceTypeItemBinding)bind(bindingComponent, view, R.layout.item_device_type);
  }
}
