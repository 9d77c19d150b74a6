/*
 * Exposes the views of the activity_central_water_purifier layout, such as inlet and outlet TDS
 * texts, filter progress, a status row, fault and exception texts and two included layouts. It
 * also holds six bindable values: two Action objects, a CentralWaterPurifier and three
 * FunctionView objects. The constructor stores each view once and registers the double-function
 * and water-statistics bindings as contained bindings driven by this one. Every setter is abstract
 * and every getter returns its protected field as last stored. The inflate and bind overloads
 * resolve the layout through DataBindingUtil, using the default DataBindingComponent when the
 * caller supplies none.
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

import com.galdarix.healthywater.callback.Action;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.data.device.CentralWaterPurifier;
import com.norroro.binding2.DoubleFunctionBinding;
import com.norroro.binding2.WaterStatisticsBinding;

public abstract class CentralWaterPurifierBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView toggleButton;

    @NonNull
    public final TextView exceptionText;

    @NonNull
    public final TextView faultText;

    @NonNull
    public final ProgressBar filterProgressBar;

    @NonNull
    public final TextView filterPercentText;

    /**
     * A binding object rather than a View: code reaches the included layout's views through it,
     * and the constructor registers it as contained.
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
    public final ImageView rightImage;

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

    /**
     * Also an included layout's binding, reached through its own fields and registered as
     * contained in the constructor.
     */
    @NonNull
    public final WaterStatisticsBinding waterStatisticsLayout;

    /**
     * The two Action fields are kept apart from the three FunctionView fields; which views each
     * one drives is decided in the subclass setters, not here.
     */
    @Bindable
    protected Action mStatusOne;

    @Bindable
    protected Action mStatusTwo;

    @Bindable
    protected CentralWaterPurifier mPurifier;

    @Bindable
    protected FunctionView mFilterOne;

    @Bindable
    protected FunctionView mWaterQuality;

    @Bindable
    protected FunctionView mFilterTwo;

    /**
     * The subclass passes views by position, so swapping two arguments of the same type, such as
     * inTdsText and outTdsText, still compiles but wires the wrong views to the fields;
     * localFieldCount goes straight to ViewDataBinding.
     */
    protected CentralWaterPurifierBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView backImage, ImageView toggleButton, TextView exceptionText, TextView faultText, ProgressBar filterProgressBar, TextView filterPercentText, DoubleFunctionBinding doubleFunctionLayout, ImageView healthyImage, TextView healthyText, TextView inTdsText, TextView inTdsValueText, TextView outTdsText, TextView outTdsValueText, TextView percentValueText, ImageView rightImage, View spaceTitleView, ImageView statusImage, LinearLayout statusLayout, TextView statusText, TextView titleText, WaterStatisticsBinding waterStatisticsLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.toggleButton = toggleButton;
        this.exceptionText = exceptionText;
        this.faultText = faultText;
        this.filterProgressBar = filterProgressBar;
        this.filterPercentText = filterPercentText;
        this.doubleFunctionLayout = doubleFunctionLayout;
        // Registration follows the assignment because the field is still null before it; the same
        // order applies to waterStatisticsLayout below.
        setContainedBinding(this.doubleFunctionLayout);
        this.healthyImage = healthyImage;
        this.healthyText = healthyText;
        this.inTdsText = inTdsText;
        this.inTdsValueText = inTdsValueText;
        this.outTdsText = outTdsText;
        this.outTdsValueText = outTdsValueText;
        this.percentValueText = percentValueText;
        this.rightImage = rightImage;
        this.spaceTitleView = spaceTitleView;
        this.statusImage = statusImage;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.titleText = titleText;
        this.waterStatisticsLayout = waterStatisticsLayout;
        setContainedBinding(this.waterStatisticsLayout);
    }
    /**
     * Abstract so the subclass decides how a new value reaches the views; the getter only reads
     * the field and starts no rebind.
     */
    public abstract void setStatusOne(@Nullable Action statusOne);
    @Nullable
    public Action getStatusOne() {
        return mStatusOne;
    }
    public abstract void setStatusTwo(@Nullable Action statusTwo);
    @Nullable
    public Action getStatusTwo() {
        return mStatusTwo;
    }
    /**
     * Null is allowed by the annotation; how the views react to a null purifier depends on the
     * subclass.
     */
    public abstract void setPurifier(@Nullable CentralWaterPurifier purifier);
    @Nullable
    public CentralWaterPurifier getPurifier() {
        return mPurifier;
    }

    /**
     * Filter one, water quality and filter two share the FunctionView type, so they differ only by
     * which setter is called.
     */
    public abstract void setFilterOne(@Nullable FunctionView filterOne);

    @Nullable
    public FunctionView getFilterOne() {
        return mFilterOne;
    }
    public abstract void setWaterQuality(@Nullable FunctionView waterQuality);
    @Nullable
    public FunctionView getWaterQuality() {
        return mWaterQuality;
    }
    public abstract void setFilterTwo(@Nullable FunctionView filterTwo);
    @Nullable
    public FunctionView getFilterTwo() {
        return mFilterTwo;
    }
    @NonNull
    public static CentralWaterPurifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component and delegates to the four-argument overload, so both
        // routes inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CentralWaterPurifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes activity_central_water_purifier maps to this binding class; any other
        // mapping throws ClassCastException.
        return (CentralWaterPurifierBinding)DataBindingUtil.<CentralWaterPurifierBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_central_water_purifier, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static CentralWaterPurifierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static CentralWaterPurifierBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false returns a detached root view, which the caller
        // attaches through getRoot().
        return (CentralWaterPurifierBinding)DataBindingUtil.<CentralWaterPurifierBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_central_water_purifier, null, false, bindingComponent);
    }
    public static CentralWaterPurifierBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static CentralWaterPurifierBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Binds a view that is already inflated instead of inflating a new one; the layout id
        // tells DataBindingUtil which binding to build.
        return (CentralWaterPurifierBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.activity_central_water_purifier);
    }
}
