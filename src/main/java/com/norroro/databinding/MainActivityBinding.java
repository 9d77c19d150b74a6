/*
 * Base binding for the activity_main layout: a fragment container, a nav bar of three tab texts
 * and a divider, plus two bindable variables, an IMainView and a MainViewModel. The inflate
 * overloads go through DataBindingUtil.inflate with the layout id, and the bind overloads go
 * through ViewDataBinding.bind. Both fall back to the default component when none is given.
 * Subclasses implement both setters, while the getters only return the stored fields, which stay
 * null until set.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.main.IMainView;
import com.galdarix.healthywater.ui.main.MainViewModel;

public abstract class MainActivityBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout fragmentContainer;
    /**
     * Nullable; written through setData and read back by getData.
     */
    @Bindable
    protected IMainView data;
    @NonNull
    public final LinearLayout navBar;
    @NonNull
    public final TextView tabFavor;
    @NonNull
    public final TextView tabDevice;
    @NonNull
    public final TextView tabMine;
    /**
     * Written through setViewModel and held apart from data, so either may be null while the other
     * is set.
     */
    @Bindable
    protected MainViewModel viewModel;

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (MainActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Not attached to any parent; the caller adds the returned root itself.
        return (MainActivityBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main, null, false, component);
    }

    public static MainActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static MainActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds an existing view of activity_main instead of inflating a new one.
        return (MainActivityBinding) bind(component, view, R.layout.activity_main);
    }

    /**
     * Parameter order differs from field declaration order. Subclasses must pass the three tab
     * TextViews as favor, device, then mine, since they share one type and a swap would still
     * compile.
     */
    protected MainActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout fragmentContainer, TextView tabFavor, TextView tabDevice, View divider, LinearLayout navBar, TextView tabMine) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.tabFavor = tabFavor;
        this.tabDevice = tabDevice;
        this.divider = divider;
        this.navBar = navBar;
        this.tabMine = tabMine;
    }

    /**
     * Implementations accept null; the stored value is what getViewModel returns.
     */
    public abstract void setViewModel(@Nullable MainViewModel viewModel);

    public abstract void setData(@Nullable IMainView data);

    @Nullable
    public IMainView getData() {
        return data;
    }

    @Nullable
    public MainViewModel getViewModel() {
        return viewModel;
    }
}
