/*
 * Declares the binding type for the fragment_bind_success layout, exposing its complete button,
 * image and text, with static factories that inflate the layout or bind an existing view.
 * Overloads without a component argument fall back to DataBindingUtil's default component.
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

public abstract class FragmentBindSuccessBinding extends ViewDataBinding {

  @NonNull
  public final Button completeButton;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView successText;

  /**
   * localFieldCount comes from the subclass; the views are stored in final fields exactly as
   * passed.
   */
  protected FragmentBindSuccessBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Button completeButton, ImageView successImage, TextView successText) {
    super(bindingComponent, root, localFieldCount);
    this.completeButton = completeButton;
    this.successImage = successImage;
    this.successText = successText;
  }

  @NonNull
  public static FragmentBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing root with attachToRoot false lets root supply layout params without adding the view
    // to it.
    return DataBindingUtil
        .<FragmentBindSuccessBinding>inflate(inflater, R.layout.fragment_bind_success, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBindSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentBindSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the returned root view is not attached and its layout params are left
    // to the caller.
    return DataBindingUtil
        .<FragmentBindSuccessBinding>inflate(inflater, R.layout.fragment_bind_success, null, false, component);
  }

  public static FragmentBindSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentBindSuccessBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only for a view that is the root of fragment_bind_success; the framework's result is
    // cast to this type.
    return (FragmentBindSuccessBinding)bind(bindingComponent, view, R.layout.fragment_bind_success);
  }
}
