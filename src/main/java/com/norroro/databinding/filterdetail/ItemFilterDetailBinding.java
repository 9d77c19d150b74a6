/*
 * Declares the typed view holder for the item_filter_detail layout. It exposes that layout's text
 * views and guidelines as final fields and holds one bindable FilterInfo variable. The static
 * inflate overloads create the layout through DataBindingUtil and cast the result to this type.
 * The bind overloads instead wrap a view that was already inflated from the layout. Overloads
 * without a DataBindingComponent forward DataBindingUtil's default component, and subclasses
 * supply setFilterInfo to store the variable and schedule a refresh.
 */
package com.norroro.databinding.filterdetail;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.FilterInfo;

public abstract class ItemFilterDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView changePeriodText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Guideline left14Guide;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final Guideline right14Guide;

  /**
   * Holds the last value given to setFilterInfo, and getFilterInfo hands it back as is; it stays
   * null until a value is set.
   */
  @Bindable
  protected FilterInfo mFilterInfo;

  /**
   * The subclass passes in views it has already located in the inflated layout. Each field is
   * assigned once here and, being final, never changes afterwards.
   */
  protected ItemFilterDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView changePeriodText, TextView descriptionText, Guideline left14Guide,
      TextView nameText, TextView periodText, Guideline right14Guide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changePeriodText = changePeriodText;
    this.descriptionText = descriptionText;
    this.left14Guide = left14Guide;
    this.nameText = nameText;
    this.periodText = periodText;
    this.right14Guide = right14Guide;
  }

  /**
   * Implementations must store the value in mFilterInfo so that getFilterInfo returns it; null is
   * accepted.
   */
  public abstract void setFilterInfo(@Nullable FilterInfo filterInfo);

  @Nullable
  public FilterInfo getFilterInfo() {
    return mFilterInfo;
  }

  @NonNull
  public static ItemFilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // When attachToRoot is true the new view is added to root; otherwise root only supplies layout
    // parameters. The cast relies on DataBindingUtil returning the binding registered for this
    // layout id.
    return (ItemFilterDetailBinding)DataBindingUtil.inflate(inflater, R.layout.item_filter_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ItemFilterDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemFilterDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent, so the root view is detached and gets no layout parameters from a
    // container.
    return (ItemFilterDetailBinding)DataBindingUtil.inflate(inflater, R.layout.item_filter_detail, null, false, component);
  }

  public static ItemFilterDetailBinding bind(@NonNull View view) {
    // Uses the default component, as the two-argument inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemFilterDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The static ViewDataBinding.bind resolves the binding for this layout id, and the cast
    // assumes the view really was inflated from item_filter_detail.
    return (ItemFilterDetailBinding)bind(component, view, R.layout.item_filter_detail);
  }
}
