/*
 * Holds a typed reference to the bar chart in the fragment_statistics layout. The static inflate
 * and bind methods build it through DataBindingUtil for that layout id. Overloads without a
 * DataBindingComponent use the default component, and the parentless forms inflate detached, with
 * a null parent and attachToRoot false.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.BarChart;
import com.galdarix.healthywater.R;

public abstract class StatisticsBinding extends ViewDataBinding {
    @NonNull
    public final BarChart barChart;
    protected StatisticsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , BarChart barChart
        ) {
        // Passes the observable slot count from the subclass on to the base class unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.barChart = barChart;
    }
    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<StatisticsBinding>inflate(inflater, R.layout.fragment_statistics, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static StatisticsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attach, leaving the caller to place the returned root
        // view.
        return DataBindingUtil.<StatisticsBinding>inflate(inflater, R.layout.fragment_statistics, null, false, bindingComponent);
    }
    public static StatisticsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static StatisticsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the binding created for view being the one for fragment_statistics,
        // the layout id passed.
        return (StatisticsBinding)bind(bindingComponent, view, R.layout.fragment_statistics);
    }
}
