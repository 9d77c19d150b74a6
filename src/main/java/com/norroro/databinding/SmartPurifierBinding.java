/*
 * Declares the binding type for the activity_smart_purifier layout. It exposes the layout's views
 * as public final fields and holds the two included layouts as nested bindings. It also keeps four
 * bindable variables, three FunctionView models and a CentralWaterPurifier, whose setters are left
 * abstract so the concrete subclass decides which dirty bits each one sets. The static inflate and
 * bind methods go through DataBindingUtil with this layout's id. The default-component overloads
 * delegate to the overloads that take a component, and DataBindingUtil returns the concrete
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.data.device.CentralWaterPurifier;
import com.norroro.binding2.FilterHealthyBinding;
import com.norroro.binding2.WaterStatisticsBinding;

public abstract class SmartPurifierBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final TextView exceptionText;

    @NonNull
    public final TextView faultText;

    @Bindable
    protected FunctionView refreshViewModel;

    @Bindable
    protected FunctionView filterViewModel;

    /**
     * Binding of the included filter layout. Its variables are set by the parent binding rather
     * than directly on its views.
     */
    @NonNull
    public final FilterHealthyBinding filterHealthyLayout;

    @NonNull
    public final TextView inTdsText;

    @NonNull
    public final TextView inTdsValueText;

    @NonNull
    public final TextView inUnitText;

    @NonNull
    public final TextView outTdsText;

    @NonNull
    public final TextView outTdsValueText;

    @NonNull
    public final TextView outUnitText;

    @Bindable
    protected FunctionView statisticsViewModel;

    @Bindable
    protected CentralWaterPurifier purifier;

    @NonNull
    public final Button refreshButton;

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
    public final TextView uvText;

    @NonNull
    public final WaterStatisticsBinding statisticsLayout;

    /**
     * The parameter order must match the casts in the subclass constructor. _localFieldCount is
     * the number of observable slots that the subclass handles in onFieldChange.
     */
    protected SmartPurifierBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount, ImageView backImage, ImageView closeImage, TextView exceptionText,
          TextView faultText, FilterHealthyBinding filterHealthyLayout, TextView inTdsText,
          TextView inTdsValueText, TextView inUnitText, TextView outTdsText,
          TextView outTdsValueText, TextView outUnitText, Button refreshButton,
          View spaceTitleView, ImageView statusImage, LinearLayout statusLayout,
          TextView statusText, TextView titleText, TextView uvText,
          WaterStatisticsBinding statisticsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.closeImage = closeImage;
        this.exceptionText = exceptionText;
        this.faultText = faultText;
        this.filterHealthyLayout = filterHealthyLayout;
        // Registers the included binding as contained in this one, so that its rebind requests go
        // through this binding. The same is done for statisticsLayout below.
        setContainedBinding(this.filterHealthyLayout);
        this.inTdsText = inTdsText;
        this.inTdsValueText = inTdsValueText;
        this.inUnitText = inUnitText;
        this.outTdsText = outTdsText;
        this.outTdsValueText = outTdsValueText;
        this.outUnitText = outUnitText;
        this.refreshButton = refreshButton;
        this.spaceTitleView = spaceTitleView;
        this.statusImage = statusImage;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.titleText = titleText;
        this.uvText = uvText;
        this.statisticsLayout = statisticsLayout;
        setContainedBinding(this.statisticsLayout);
    }

    /**
     * Abstract, so the subclass can mark its own dirty bit and schedule a rebind when the model
     * changes.
     */
    public abstract void setRefreshViewModel(@Nullable FunctionView refreshViewModel);

    @Nullable
    public FunctionView getRefreshViewModel() {
        return refreshViewModel;
    }

    public abstract void setFilterViewModel(@Nullable FunctionView filterViewModel);

    @Nullable
    public FunctionView getFilterViewModel() {
        return filterViewModel;
    }

    public abstract void setStatisticsViewModel(@Nullable FunctionView statisticsViewModel);

    @Nullable
    public FunctionView getStatisticsViewModel() {
        return statisticsViewModel;
    }

    public abstract void setPurifier(@Nullable CentralWaterPurifier purifier);

    @Nullable
    public CentralWaterPurifier getPurifier() {
        return purifier;
    }

    /**
     * Uses the process-wide default DataBindingComponent. The same holds for every overload
     * without a component parameter.
     */
    @NonNull
    public static SmartPurifierBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmartPurifierBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot,
          @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding class registered for
        // R.layout.activity_smart_purifier.
        return DataBindingUtil.<SmartPurifierBinding>inflate(inflater, R.layout.activity_smart_purifier, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SmartPurifierBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SmartPurifierBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches, so layout params from a parent are not
        // applied.
        return DataBindingUtil.<SmartPurifierBinding>inflate(inflater, R.layout.activity_smart_purifier, null, false, bindingComponent);
    }

    /**
     * Creates a binding for a view that was already inflated from this layout instead of inflating
     * a new one.
     */
    public static SmartPurifierBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SmartPurifierBinding bind(@NonNull View view,
          @Nullable DataBindingComponent bindingComponent) {
        return (SmartPurifierBinding)bind(bindingComponent, view, R.layout.activity_smart_purifier);
    }
}
