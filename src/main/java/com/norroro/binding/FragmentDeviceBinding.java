/*
 * Declares the binding type for the fragment_device layout: fourteen views stored as public final
 * fields, plus a DeviceViewModel variable whose setter is left to a subclass. Static inflate
 * overloads create the layout with or without a parent and component, and the bind overloads wrap
 * an already inflated root view; those without a component use DataBindingUtil's default.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.device.DeviceViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentDeviceBinding extends ViewDataBinding {

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView actionText;

  @Bindable
  protected DeviceViewModel mViewModel;

  /**
   * The views arrive in the order a subclass casts its binding slots; several share the TextView
   * or Guideline type, so swapping two of them still compiles and misroutes the fields.
   */
  protected FragmentDeviceBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView nameText, ImageView iconImage, FrameLayout contentLayout,
      TextView statusText, Guideline topGuideline, LinearLayout bottomLayout,
      RecyclerView deviceList, TextView tipText, Guideline bottomGuideline,
      SmartRefreshLayout refreshLayout, View divider, TabLayout tabLayout,
      TextView emptyText, TextView actionText) {
    super(bindingComponent, root, localFieldCount);
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.statusText = statusText;
    this.topGuideline = topGuideline;
    this.bottomLayout = bottomLayout;
    this.deviceList = deviceList;
    this.tipText = tipText;
    this.bottomGuideline = bottomGuideline;
    this.refreshLayout = refreshLayout;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.emptyText = emptyText;
    this.actionText = actionText;
  }

  /**
   * Abstract, so the concrete binding decides how a new model is recorded and rebound;
   * getViewModel only reads mViewModel.
   */
  public abstract void setViewModel(@Nullable DeviceViewModel viewModel);

  @Nullable
  public DeviceViewModel getViewModel() {
    // Returns null until a subclass has assigned mViewModel.
    return mViewModel;
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root supplies layout params without the inflated view being added
    // to it.
    return DataBindingUtil
        .<FragmentDeviceBinding>inflate(inflater, R.layout.fragment_device, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the result is detached and any layout params on the root element are
    // not applied.
    return DataBindingUtil
        .<FragmentDeviceBinding>inflate(inflater, R.layout.fragment_device, null, false, component);
  }

  public static FragmentDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentDeviceBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the root of an inflated fragment_device layout; the framework's result is
    // cast to this type.
    return (FragmentDeviceBinding)bind(bindingComponent, view, R.layout.fragment_device);
  }
}
