/*
 * Exposes the views of the item_house_building layout as ten typed fields: text views, three
 * guidelines, a progress bar and a plain status view. It holds no variable, so callers set any
 * content directly through these fields. The inflate overloads create a new hierarchy from the
 * layout, and the bind overloads wrap a view already inflated from it. The overloads without a
 * DataBindingComponent pass DataBindingUtil's default component, and each result is cast from
 * ViewDataBinding to this type.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.healthywater.R;

/**
 * There is no setter or variable, so this class only gives typed access to the views.
 */
public abstract class HouseBuildingItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView buildingText;

  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final TextView numberValueText;

  @NonNull
  public final View progressStatusView;

  @NonNull
  public final TextView progressValueText;

  @NonNull
  public final ProgressBar projectBar;

  @NonNull
  public final TextView projectProgressText;

  @NonNull
  public final Guideline rightGuide;

  /**
   * The subclass maps every view and passes it in, in this parameter order. The order does not
   * follow the order of the mapping slots, so the argument list and the slot indices must be kept
   * aligned.
   */
  protected HouseBuildingItemBinding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, TextView buildingText, Guideline centerGuide, Guideline leftGuide,
      TextView numberText, TextView numberValueText, View progressStatusView,
      TextView progressValueText, ProgressBar projectBar, TextView projectProgressText,
      Guideline rightGuide) {
    // localFieldCount is passed on unchanged to ViewDataBinding.
    super(bindingComponent, root, localFieldCount);
    this.buildingText = buildingText;
    this.centerGuide = centerGuide;
    this.leftGuide = leftGuide;
    this.numberText = numberText;
    this.numberValueText = numberValueText;
    this.progressStatusView = progressStatusView;
    this.progressValueText = progressValueText;
    this.projectBar = projectBar;
    this.projectProgressText = projectProgressText;
    this.rightGuide = rightGuide;
  }

  @NonNull
  public static HouseBuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseBuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, a non-null root still supplies the layout parameters without the
    // view being attached.
    return (HouseBuildingItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_building, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static HouseBuildingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HouseBuildingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the caller must add the root to a container.
    return (HouseBuildingItemBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.item_house_building, null, false, bindingComponent);
  }

  public static HouseBuildingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static HouseBuildingItemBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must come from item_house_building, or the cast to this type fails.
    return (HouseBuildingItemBinding)bind(bindingComponent, view, R.layout.item_house_building);
  }
}
