/*
 * Declares the binding type for the filter panel. It holds a healthy icon and label, a filter
 * percent text, a right-hand image and a RecyclerView. It also carries two bindable strings and a
 * FunctionView, which the subclass runs when the panel is tapped. All inflate and bind overloads
 * reach DataBindingUtil with R.layout.layout_filter_healthy, and substitute the default
 * DataBindingComponent when none is passed. Setters are implemented in the subclass, and getters
 * return the last stored value, or null before any setter call.
 */
package com.norroro.binding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;

public abstract class FilterHealthyBinding extends ViewDataBinding {
  @NonNull
  public final TextView filterPercentView;

  /**
   * The RecyclerView is only held here; no bindable value in this type feeds it, so nothing in
   * these bindings sets its adapter or items.
   */
  @NonNull
  public final RecyclerView filterRecyclerView;

  @NonNull
  public final ImageView healthyImageView;

  @NonNull
  public final TextView healthyTextView;

  @NonNull
  public final ImageView rightImageView;

  /**
   * The percentage is stored as text, so any formatting of it happens before the setter is called.
   */
  @Bindable
  protected String filterPercent;

  @Bindable
  protected String healthyText;

  @Bindable
  protected FunctionView healthyDevice;

  /**
   * Views arrive already resolved by the subclass, in this parameter order, and are only stored.
   */
  protected FilterHealthyBinding(DataBindingComponent bindingComponent, View root_,
      int localFieldCount, TextView filterPercentView, RecyclerView filterRecyclerView,
      ImageView healthyImageView, TextView healthyTextView, ImageView rightImageView) {
    super(bindingComponent, root_, localFieldCount);
    this.filterPercentView = filterPercentView;
    this.filterRecyclerView = filterRecyclerView;
    this.healthyImageView = healthyImageView;
    this.healthyTextView = healthyTextView;
    this.rightImageView = rightImageView;
  }

  public abstract void setFilterPercent(@Nullable String filterPercent);

  @Nullable
  public String getFilterPercent() {
    return filterPercent;
  }

  public abstract void setHealthyText(@Nullable String healthyText);

  @Nullable
  public String getHealthyText() {
    return healthyText;
  }

  public abstract void setHealthyDevice(@Nullable FunctionView healthyDevice);

  @Nullable
  public FunctionView getHealthyDevice() {
    return healthyDevice;
  }

  @NonNull
  public static FilterHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.<FilterHealthyBinding>inflate(inflater, R.layout.layout_filter_healthy, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FilterHealthyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterHealthyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, returning an unattached view.
    return DataBindingUtil.<FilterHealthyBinding>inflate(inflater, R.layout.layout_filter_healthy, null, false, bindingComponent);
  }

  public static FilterHealthyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FilterHealthyBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view is expected to be the root of layout_filter_healthy, whose layout id selects the
    // binding that is returned and cast here.
    return (FilterHealthyBinding)bind(bindingComponent, view, R.layout.layout_filter_healthy);
  }
}
