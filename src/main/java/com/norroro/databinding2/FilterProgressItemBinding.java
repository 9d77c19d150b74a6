/*
 * Exposes the progress bar and percentage text of the item_filter_progress layout and holds the
 * FilterData they display. A subclass decides how that data reaches the views through the abstract
 * setter. The inflate overloads create a new hierarchy from the layout, and the bind overloads
 * wrap a view already inflated from it. The overloads that take no DataBindingComponent pass
 * DataBindingUtil's default component, and every result is cast from ViewDataBinding to this type.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.device.FilterData;

public abstract class FilterProgressItemBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView remainedPercentText;

  @Bindable
  protected FilterData filterData;

  /**
   * The subclass maps the views first and hands them in here, so both fields are final and
   * non-null.
   */
  protected FilterProgressItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ProgressBar progressBar, TextView remainedPercentText) {
    super(bindingComponent, root, localFieldCount);
    this.progressBar = progressBar;
    this.remainedPercentText = remainedPercentText;
  }

  /**
   * Implementations store the value and schedule a rebind. Null is accepted and binds default
   * values.
   */
  public abstract void setFilterData(@Nullable FilterData filterData);

  @Nullable
  public FilterData getFilterData() {
    return filterData;
  }

  @NonNull
  public static FilterProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root still provides layout parameters without the
    // view being added to it.
    return (FilterProgressItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_filter_progress, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FilterProgressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FilterProgressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root view.
    return (FilterProgressItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_filter_progress, null, false, bindingComponent);
  }

  public static FilterProgressItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FilterProgressItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must have been inflated from item_filter_progress, or the cast to this type fails.
    return (FilterProgressItemBinding)bind(bindingComponent, view, R.layout.item_filter_progress);
  }
}
