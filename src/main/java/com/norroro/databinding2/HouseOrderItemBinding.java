/*
 * Exposes the six views of the item_house_order layout as typed fields: two guidelines, three text
 * views and a spacing view. It holds no variable, so callers set content through these fields
 * directly. The inflate overloads create a new hierarchy from the layout, and the bind overloads
 * wrap a view already inflated from it. The overloads without a DataBindingComponent pass
 * DataBindingUtil's default component, and each result is cast to this type.
 */
package com.norroro.databinding2;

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

/**
 * Has no setter or variable; it only gives typed access to the views.
 */
public abstract class HouseOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final TextView noText;

  @NonNull
  public final TextView noValueText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final View spaceView;

  /**
   * The subclass supplies every view after mapping, so each field is final and non-null.
   */
  protected HouseOrderItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, Guideline leftGuide, TextView noText, TextView noValueText,
      TextView progressText, Guideline rightGuide, View spaceView) {
    super(bindingComponent, root, localFieldCount);
    this.leftGuide = leftGuide;
    this.noText = noText;
    this.noValueText = noValueText;
    this.progressText = progressText;
    this.rightGuide = rightGuide;
    this.spaceView = spaceView;
  }

  @NonNull
  public static HouseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root still lends its layout parameters to the new
    // view.
    return (HouseOrderItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_order, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HouseOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must attach the returned root.
    return (HouseOrderItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_order, null, false, bindingComponent);
  }

  public static HouseOrderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HouseOrderItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from item_house_order, or the cast to this type fails.
    return (HouseOrderItemBinding)bind(bindingComponent, view, R.layout.item_house_order);
  }
}
