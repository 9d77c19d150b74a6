/*
 * Holds typed references to the RecyclerView and TabLayout of the fragment_select_device layout.
 * The static inflate and bind methods create the binding through DataBindingUtil for that layout
 * id. Overloads without a DataBindingComponent use the default component, and those without a
 * parent inflate detached, with a null parent and attachToRoot false.
 */
package com.norroro.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;

public abstract class SelectDeviceBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TabLayout tabLayout;
    protected SelectDeviceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        , TabLayout tabLayout
        ) {
        // _localFieldCount sizes the registration table for observables, and the subclass here
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
    }
    @NonNull
    public static SelectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form forwards to the four-argument one with the default component
        // from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SelectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SelectDeviceBinding>inflate(inflater, R.layout.fragment_select_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SelectDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SelectDeviceBinding>inflate(inflater, R.layout.fragment_select_device, null, false, bindingComponent);
    }
    public static SelectDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SelectDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on the binding built for view being the one for fragment_select_device,
        // the layout id passed with it.
        return (SelectDeviceBinding)bind(bindingComponent, view, R.layout.fragment_select_device);
    }
}
