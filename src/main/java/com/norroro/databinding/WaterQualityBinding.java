/*
 * Provides the static ways to obtain a binding for the activity_water_quality layout, which
 * exposes no views or variables of its own. Each inflate and bind overload ends in a
 * DataBindingUtil call with this layout id, takes the default component when none is given, and
 * returns the result as this type.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;

public abstract class WaterQualityBinding extends ViewDataBinding {
    /**
     * _localFieldCount is passed straight through; the subclass passes 0 because it observes
     * nothing.
     */
    protected WaterQualityBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @NonNull
    public static WaterQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaterQualityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // attachToParent decides whether the inflated root is added to parent or only takes its
        // layout parameters from it.
        return DataBindingUtil.<WaterQualityBinding>inflate(inflater, R.layout.activity_water_quality, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static WaterQualityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaterQualityBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching the root anywhere.
        return DataBindingUtil.<WaterQualityBinding>inflate(inflater, R.layout.activity_water_quality, null, false, bindingComponent);
    }
    public static WaterQualityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static WaterQualityBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from this layout and casts the result to this type.
        return (WaterQualityBinding)bind(bindingComponent, view, R.layout.activity_water_quality);
    }
}
