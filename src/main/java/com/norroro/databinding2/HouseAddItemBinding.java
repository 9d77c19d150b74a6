/*
 * Exposes the single addText view of the item_house_add layout as a typed field. This binding
 * carries no variables, so it serves only to create or wrap the view hierarchy. The inflate
 * overloads build a new hierarchy from the layout, and the bind overloads wrap a view that was
 * already inflated from it. The overloads without a DataBindingComponent pass DataBindingUtil's
 * default component, and each result is cast to this type.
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
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class HouseAddItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView addText;

  /**
   * addText is supplied by the subclass after it maps the views, so the field is never null.
   */
  protected HouseAddItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView addText) {
    super(bindingComponent, root, localFieldCount);
    this.addText = addText;
  }

  @NonNull
  public static HouseAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root still lends its layout parameters to the new
    // view.
    return (HouseAddItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_add, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HouseAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the caller must attach the returned root view.
    return (HouseAddItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_add, null, false, bindingComponent);
  }

  public static HouseAddItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HouseAddItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from item_house_add, or the cast to this type fails.
    return (HouseAddItemBinding)bind(bindingComponent, view, R.layout.item_house_add);
  }
}
