/*
 * Abstract binding type for the activity_none_device layout: it holds six views as public final
 * fields and has no bindable variables. The static inflate and bind overloads all go through
 * DataBindingUtil or the inherited bind, using this layout resource. That means the concrete class
 * returned is the one the library registers for the resource. Overloads without a component use
 * DataBindingUtil's default component.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class NoneDeviceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView clickText;

  @NonNull
  public final TextView mallText;

  @NonNull
  public final TextView realizeText;

  @NonNull
  public final View spaceTitleView;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters are in alphabetical order by field name, and a subclass must pass its views in this
   * order, which is not the order of their slots.
   */
  protected NoneDeviceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
      ImageView backImage, TextView clickText, TextView mallText, TextView realizeText,
      View spaceTitleView, TextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.clickText = clickText;
    this.mallText = mallText;
    this.realizeText = realizeText;
    this.spaceTitleView = spaceTitleView;
    this.titleText = titleText;
  }

  @NonNull
  public static NoneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast relies on the library returning a subclass of this type for activity_none_device.
    return (NoneDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_none_device, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NoneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NoneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With a null parent and attachToRoot false, the returned root is not attached anywhere, so
    // the caller has to add it.
    return (NoneDeviceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_none_device, null, false, bindingComponent);
  }

  public static NoneDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static NoneDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view already inflated from activity_none_device instead of inflating a new one.
    return (NoneDeviceBinding)bind(bindingComponent, view, R.layout.activity_none_device);
  }
}
