/*
 * Gives typed access to the TabLayout and ViewPager of the activity_water_top layout. It declares
 * no bindable variables, so any setup of tabs and pages goes through these two fields. Instances
 * come from the inflate overloads, which build the tree from the layout, or from bind, which wraps
 * an existing tree. The forms that take no component use DataBindingUtil.getDefaultComponent().
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class WaterTopBinding extends ViewDataBinding {
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * Stores the two views the subclass has located; _localFieldCount goes unchanged to
     * ViewDataBinding.
     */
    protected WaterTopBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public static WaterTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaterTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the result is added to root; with false, root only supplies
        // layout parameters.
        return DataBindingUtil.<WaterTopBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_water_top, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static WaterTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static WaterTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Returns a detached tree, which the caller must add to a parent.
        return DataBindingUtil.<WaterTopBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_water_top, null, false, bindingComponent);
    }
    public static WaterTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static WaterTopBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds only for views inflated from activity_water_top.
        return (WaterTopBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.activity_water_top);
    }
}
