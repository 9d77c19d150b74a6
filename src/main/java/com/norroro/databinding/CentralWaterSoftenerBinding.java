/*
 * Gives typed access to the views of the activity_central_water_softener layout, to its two
 * included layouts held as bindings, and to four bindable variables: two Action models and two
 * FunctionView handlers. Each static factory either inflates the layout or binds an existing view
 * through DataBindingUtil or ViewDataBinding.bind, then casts the result. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(). The variables can be read here,
 * but changing them goes through abstract setters that a subclass implements.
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
 * The view fields are final, so they cannot be swapped after construction; the subclass decides
 * which layout slot fills each one.
 */
public abstract class CentralWaterSoftenerBinding extends ViewDataBinding {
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
   * Holds the included layout's binding, not a plain view, so the include's own variables are set
   * through it.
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

  /**
   * Protected so the implementing subclass can store into it; the getter below hands it back
   * unchanged.
   */
  @Bindable
  protected FunctionView primaryHandler;

  @Bindable
  protected FunctionView secondaryHandler;

  @Bindable
  protected Action primaryModel;

  @Bindable
  protected Action secondaryModel;

  /**
   * The views are passed by position, and many share the TextView type, so a reordered argument
   * list would still compile but would wire the wrong view. _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected CentralWaterSoftenerBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView actionImage, TextView exceptionText,
      TextView faultText, TextView filterPercentText, DoubleFunctionBinding doubleFunctionLayout,
      ImageView healthyImage, TextView healthyText, TextView inTdsText, TextView inTdsValueText,
      TextView outTdsText, TextView outTdsValueText, ImageView rightImage,
      TextView saltHealthyValueText, View spaceTitleView, ImageView statusImage,
      LinearLayout statusLayout, TextView statusText, TextView titleText,
      WaterStatisticsBinding waterStatisticsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.actionImage = actionImage;
    this.exceptionText = exceptionText;
    this.faultText = faultText;
    this.filterPercentText = filterPercentText;
    this.doubleFunctionLayout = doubleFunctionLayout;
    // Registers the include with this binding as its container; waterStatisticsLayout receives the
    // same call below.
    setContainedBinding(this.doubleFunctionLayout);
    this.healthyImage = healthyImage;
    this.healthyText = healthyText;
    this.inTdsText = inTdsText;
    this.inTdsValueText = inTdsValueText;
    this.outTdsText = outTdsText;
    this.outTdsValueText = outTdsValueText;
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
   * Left abstract so the implementation both stores the value and marks it dirty; setting the
   * field directly would not update the views.
   */
  public abstract void setPrimaryModel(@Nullable Action primaryModel);

  public abstract void setPrimaryHandler(@Nullable FunctionView primaryHandler);

  public abstract void setSecondaryModel(@Nullable Action secondaryModel);

  public abstract void setSecondaryHandler(@Nullable FunctionView secondaryHandler);

  @NonNull
  public static CentralWaterSoftenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the layout is added to root; otherwise root, when given, only
   * supplies layout parameters.
   */
  @NonNull
  public static CentralWaterSoftenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CentralWaterSoftenerBinding>inflate(inflater, R.layout.activity_central_water_softener, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static CentralWaterSoftenerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent and no attachment, so the caller adds the returned root view to a hierarchy
   * itself.
   */
  @NonNull
  public static CentralWaterSoftenerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<CentralWaterSoftenerBinding>inflate(inflater, R.layout.activity_central_water_softener, null, false, bindingComponent);
  }

  public static CentralWaterSoftenerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from activity_central_water_softener; the result of
   * ViewDataBinding.bind is cast to this type.
   */
  public static CentralWaterSoftenerBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (CentralWaterSoftenerBinding) bind(bindingComponent, view, R.layout.activity_central_water_softener);
  }
}
