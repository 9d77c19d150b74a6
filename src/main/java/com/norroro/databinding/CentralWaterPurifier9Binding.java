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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.Action;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.data.device.CentralWaterPurifier;
import com.norroro.binding2.DoubleFunctionBinding;
import com.norroro.binding2.WaterStatisticsBinding;

/**
 * Base binding for activity_central_water_purifier_9. It holds the layout's views, two included
 * bindings and six variables. Each setter is left to the concrete subclass, and each getter
 * returns the stored field, which may be null.
 */
public abstract class CentralWaterPurifier9Binding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView valueText;

  /**
   * Included layout binding, registered as contained in the constructor.
   */
  @NonNull
  public final DoubleFunctionBinding doubleFunctionLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final TextView labelSeven;

  @NonNull
  public final TextView labelEight;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  /**
   * Second included layout binding, also registered as contained in the constructor.
   */
  @NonNull
  public final WaterStatisticsBinding waterStatisticsLayout;

  @Bindable
  protected FunctionView filterOne;

  @Bindable
  protected FunctionView filterTwo;

  @Bindable
  protected Action statusOne;

  @Bindable
  protected Action statusTwo;

  @Bindable
  protected FunctionView waterQuality;

  @Bindable
  protected CentralWaterPurifier purifier;

  /**
   * All views arrive positionally. Changing the parameter order here needs the same change in the
   * subclass call, or the views end up in the wrong fields without any error, as long as the types
   * still match.
   */
  protected CentralWaterPurifier9Binding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView backImage, ImageView statusImage, TextView titleText,
      TextView subtitleText, ProgressBar progressBar, TextView valueText,
      DoubleFunctionBinding doubleFunctionLayout, ImageView iconImage, TextView labelOne, TextView labelTwo,
      TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix,
      TextView labelSeven, TextView labelEight, ImageView arrowImage, View divider, ImageView imageTwo,
      LinearLayout infoLayout, TextView textOne, TextView textTwo,
      WaterStatisticsBinding waterStatisticsLayout) {
    // localFieldCount is supplied by the subclass and sizes the per-field observer slots in the
    // base class.
    super(bindingComponent, root, localFieldCount);
    this.backImage = backImage;
    this.statusImage = statusImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.progressBar = progressBar;
    this.valueText = valueText;
    this.doubleFunctionLayout = doubleFunctionLayout;
    // Must follow the assignment. Before it the final field is still null, and null would be
    // registered.
    setContainedBinding(this.doubleFunctionLayout);
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.arrowImage = arrowImage;
    this.divider = divider;
    this.imageTwo = imageTwo;
    this.infoLayout = infoLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.waterStatisticsLayout = waterStatisticsLayout;
    // Same ordering rule as doubleFunctionLayout: assign first, then register.
    setContainedBinding(this.waterStatisticsLayout);
  }

  public abstract void setFilterOne(@Nullable FunctionView filterOne);

  @Nullable
  public FunctionView getFilterOne() {
    return filterOne;
  }

  public abstract void setFilterTwo(@Nullable FunctionView filterTwo);

  @Nullable
  public FunctionView getFilterTwo() {
    return filterTwo;
  }

  public abstract void setStatusOne(@Nullable Action statusOne);

  @Nullable
  public Action getStatusOne() {
    return statusOne;
  }

  public abstract void setStatusTwo(@Nullable Action statusTwo);

  @Nullable
  public Action getStatusTwo() {
    return statusTwo;
  }

  public abstract void setWaterQuality(@Nullable FunctionView waterQuality);

  @Nullable
  public FunctionView getWaterQuality() {
    return waterQuality;
  }

  /**
   * The purifier model. Like the other variables it starts null until set.
   */
  public abstract void setPurifier(@Nullable CentralWaterPurifier purifier);

  @Nullable
  public CentralWaterPurifier getPurifier() {
    return purifier;
  }

  @NonNull
  public static CentralWaterPurifier9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CentralWaterPurifier9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only if this layout id maps to this binding type. Otherwise it throws
    // ClassCastException.
    return ((CentralWaterPurifier9Binding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_central_water_purifier_9, root, attachToRoot, bindingComponent));
  }

  @NonNull
  public static CentralWaterPurifier9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CentralWaterPurifier9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with attachToRoot false returns a root view that is not attached to any
    // parent.
    return ((CentralWaterPurifier9Binding) DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_central_water_purifier_9, null, false, bindingComponent));
  }

  public static CentralWaterPurifier9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static CentralWaterPurifier9Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Expects a view already inflated from activity_central_water_purifier_9.
    return (CentralWaterPurifier9Binding)bind(bindingComponent, view, R.layout.activity_central_water_purifier_9);
  }
}
