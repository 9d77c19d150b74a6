/*
 * Gives typed access to the views of the activity_central_water_softener_9 layout, to two included
 * layouts held as their own bindings, and to four bindable variables: two Action models and two
 * FunctionView handlers. Every inflate and bind overload ends in DataBindingUtil.inflate or
 * ViewDataBinding.bind and casts the result to this type. Overloads without a DataBindingComponent
 * use DataBindingUtil.getDefaultComponent(). The getters read the protected fields directly, but
 * the setters are abstract, so storing a variable and scheduling the view update are left to a
 * subclass.
 */
package com.norroro.databinding;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.Action;
import com.galdarix.healthywater.callback.FunctionView;
import com.norroro.binding2.DoubleFunctionBinding;
import com.norroro.binding2.WaterStatisticsBinding;

/**
 * Every view field is final and set once in the constructor, and the subclass chooses which layout
 * slot supplies each one.
 */
public abstract class CentralWaterSoftener9Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView exceptionText;

  @NonNull
  public final TextView faultText;

  @NonNull
  public final TextView filterPercentText;

  /**
   * This holds the binding of an included layout rather than a plain view, so that layout's own
   * variables are reached through it.
   */
  @NonNull
  public final DoubleFunctionBinding doubleFunctionLayout;

  @NonNull
  public final ImageView healthyImage;

  @NonNull
  public final TextView healthyText;

  @NonNull
  public final TextView inTdsText;

  @NonNull
  public final TextView inTdsValueText;

  @NonNull
  public final TextView outTdsText;

  @NonNull
  public final TextView outTdsValueText;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final TextView qualityValueText;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView saltHealthyValueText;

  @NonNull
  public final View spaceTitleView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final WaterStatisticsBinding waterStatisticsLayout;

  @Bindable
  protected FunctionView primaryHandler;

  @Bindable
  protected FunctionView secondaryHandler;

  @Bindable
  protected Action primaryModel;

  @Bindable
  protected Action secondaryModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable local fields
   * are tracked. The view arguments are positional and several share a type, so swapping two
   * TextViews would still compile but would bind the wrong view.
   */
  protected CentralWaterSoftener9Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView actionImage, TextView exceptionText,
      TextView faultText, TextView filterPercentText, DoubleFunctionBinding doubleFunctionLayout,
      ImageView healthyImage, TextView healthyText, TextView inTdsText, TextView inTdsValueText,
      TextView outTdsText, TextView outTdsValueText, TextView qualityText,
      TextView qualityValueText, ImageView rightImage, TextView saltHealthyValueText,
      View spaceTitleView, ImageView statusImage, LinearLayout statusLayout, TextView statusText,
      TextView titleText, WaterStatisticsBinding waterStatisticsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.actionImage = actionImage;
    this.exceptionText = exceptionText;
    this.faultText = faultText;
    this.filterPercentText = filterPercentText;
    this.doubleFunctionLayout = doubleFunctionLayout;
    // Links the include to this binding as its container right after the include is assigned;
    // waterStatisticsLayout gets the same call below.
    setContainedBinding(this.doubleFunctionLayout);
    this.healthyImage = healthyImage;
    this.healthyText = healthyText;
    this.inTdsText = inTdsText;
    this.inTdsValueText = inTdsValueText;
    this.outTdsText = outTdsText;
    this.outTdsValueText = outTdsValueText;
    this.qualityText = qualityText;
    this.qualityValueText = qualityValueText;
    this.rightImage = rightImage;
    this.saltHealthyValueText = saltHealthyValueText;
    this.spaceTitleView = spaceTitleView;
    this.statusImage = statusImage;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.titleText = titleText;
    this.waterStatisticsLayout = waterStatisticsLayout;
    setContainedBinding(this.waterStatisticsLayout);
  }

  /**
   * Returns null until the matching setter has stored a value.
   */
  @Nullable
  public FunctionView getPrimaryHandler() {
    return primaryHandler;
  }

  @Nullable
  public FunctionView getSecondaryHandler() {
    return secondaryHandler;
  }

  @Nullable
  public Action getPrimaryModel() {
    return primaryModel;
  }

  @Nullable
  public Action getSecondaryModel() {
    return secondaryModel;
  }

  /**
   * Abstract so the implementation can both store the value and mark it dirty; writing the
   * protected field directly would skip the rebind.
   */
  public abstract void setPrimaryModel(@Nullable Action primaryModel);

  public abstract void setPrimaryHandler(@Nullable FunctionView primaryHandler);

  public abstract void setSecondaryModel(@Nullable Action secondaryModel);

  public abstract void setSecondaryHandler(@Nullable FunctionView secondaryHandler);

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root, when given,
   * only supplies layout parameters.
   */
  @NonNull
  public static CentralWaterSoftener9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CentralWaterSoftener9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CentralWaterSoftener9Binding>inflate(inflater, R.layout.activity_central_water_softener_9, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned binding's root
   * view to a hierarchy.
   */
  @NonNull
  public static CentralWaterSoftener9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CentralWaterSoftener9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CentralWaterSoftener9Binding>inflate(inflater, R.layout.activity_central_water_softener_9, null, false, bindingComponent);
  }

  public static CentralWaterSoftener9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from activity_central_water_softener_9; the result of
   * ViewDataBinding.bind is cast to this type.
   */
  public static CentralWaterSoftener9Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (CentralWaterSoftener9Binding) bind(bindingComponent, view, R.layout.activity_central_water_softener_9);
  }
}
