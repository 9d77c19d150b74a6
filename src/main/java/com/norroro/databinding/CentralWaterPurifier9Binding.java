/*
 * Callers get an instance through the static inflate and bind methods, which build or look up the
 * binding for activity_central_water_purifier_9 and cast it to this type. Each shorter overload
 * supplies DataBindingUtil's default component, and the one-argument inflate also passes a null
 * parent with no attach. The constructor stores views in parameter order and registers both nested
 * bindings with setContainedBinding. Data reaches the views only through the abstract setters that
 * the subclass implements.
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

  /**
   * Set from a tagged view in slot 1; the subclass attaches the first click listener to it.
   */
  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView exceptionText;

  @NonNull
  public final TextView faultText;

  /**
   * Filled from the view with id filter_bar, not one named after this field.
   */
  @NonNull
  public final ProgressBar filterProgressBar;

  @NonNull
  public final TextView filterPercentText;

  /**
   * Included layout binding, registered as contained in the constructor.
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
  public final TextView percentValueText;

  @NonNull
  public final TextView qualityText;

  @NonNull
  public final TextView qualityValueText;

  @NonNull
  public final ImageView rightImage;

  /**
   * A plain View rather than a widget type, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View spaceTitleView;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * The only view whose text the concrete binding sets, from the purifier's device status.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Second included layout binding, also registered as contained in the constructor.
   */
  @NonNull
  public final WaterStatisticsBinding waterStatisticsLayout;

  @Bindable
  protected FunctionView filterOne;

  @Bindable
  protected FunctionView filterTwo;

  /**
   * In CentralWaterPurifier9BindingImpl the two Action variables end up on doubleFunctionLayout as
   * its first and second function.
   */
  @Bindable
  protected Action statusOne;

  @Bindable
  protected Action statusTwo;

  @Bindable
  protected FunctionView waterQuality;

  /**
   * The device model; the concrete pass reads only its device status from it.
   */
  @Bindable
  protected CentralWaterPurifier purifier;

  /**
   * All views arrive positionally. Changing the parameter order here needs the same change in the
   * subclass call, or the views end up in the wrong fields without any error, as long as the types
   * still match.
   */
  protected CentralWaterPurifier9Binding(DataBindingComponent bindingComponent, View root,
      int localFieldCount, ImageView backImage, ImageView actionImage, TextView exceptionText,
      TextView faultText, ProgressBar filterProgressBar, TextView filterPercentText,
      DoubleFunctionBinding doubleFunctionLayout, ImageView healthyImage, TextView healthyText, TextView inTdsText,
      TextView inTdsValueText, TextView outTdsText, TextView outTdsValueText, TextView percentValueText,
      TextView qualityText, TextView qualityValueText, ImageView rightImage, View spaceTitleView, ImageView statusImage,
      LinearLayout statusLayout, TextView statusText, TextView titleText,
      WaterStatisticsBinding waterStatisticsLayout) {
    // localFieldCount is supplied by the subclass and sizes the per-field observer slots in the
    // base class.
    super(bindingComponent, root, localFieldCount);
    // Each field is final, so this constructor is the only place it is set, and the order here
    // follows the parameter list.
    this.backImage = backImage;
    this.actionImage = actionImage;
    this.exceptionText = exceptionText;
    this.faultText = faultText;
    this.filterProgressBar = filterProgressBar;
    this.filterPercentText = filterPercentText;
    this.doubleFunctionLayout = doubleFunctionLayout;
    // Must follow the assignment. Before it the final field is still null, and null would be
    // registered.
    setContainedBinding(this.doubleFunctionLayout);
    this.healthyImage = healthyImage;
    this.healthyText = healthyText;
    this.inTdsText = inTdsText;
    this.inTdsValueText = inTdsValueText;
    this.outTdsText = outTdsText;
    this.outTdsValueText = outTdsValueText;
    this.percentValueText = percentValueText;
    this.qualityText = qualityText;
    this.qualityValueText = qualityValueText;
    this.rightImage = rightImage;
    this.spaceTitleView = spaceTitleView;
    this.statusImage = statusImage;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
    this.titleText = titleText;
    this.waterStatisticsLayout = waterStatisticsLayout;
    // Same ordering rule as doubleFunctionLayout: assign first, then register.
    setContainedBinding(this.waterStatisticsLayout);
  }

  /**
   * In CentralWaterPurifier9BindingImpl each setter also marks a dirty bit and requests a rebind,
   * so writing the protected field directly would not refresh the views.
   */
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
    // Passes DataBindingUtil's default component, which is null unless one has been set.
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

  /**
   * Inflates with no parent, so the root is not attached and the caller must place it, for example
   * as an activity's content view.
   */
  @NonNull
  public static CentralWaterPurifier9Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses the same default component as the other short overloads, with no parent.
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
