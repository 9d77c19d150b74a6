/*
 * Declares the binding type for the activity_system_settings layout. It exposes three ImageViews
 * and two TextViews as public final fields and keeps two bindable variables, a
 * SettingsItemViewModel and a SystemSettingsViewModel. Their setters are abstract, so a concrete
 * subclass decides how a change is marked and rebound, while the getters just return the stored
 * fields. The static inflate and bind methods go through DataBindingUtil with the layout id
 * R.layout.activity_system_settings. The overloads without a DataBindingComponent use the default
 * component.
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
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.settings.SettingsItemViewModel;
import com.galdarix.healthywater.ui.settings.SystemSettingsViewModel;

public abstract class SystemSettingsBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final ImageView arrowImage;

    /**
     * Protected bindable fields are written only through the subclass's setters and read through
     * the public getters.
     */
    @Bindable
    protected SettingsItemViewModel settingsConfig;

    @Bindable
    protected SystemSettingsViewModel viewModel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    /**
     * A subclass passes the views in this exact parameter order, along with the number of
     * observable slots it handles.
     */
    protected SystemSettingsBinding(DataBindingComponent _bindingComponent, View _root,
          int _localFieldCount, ImageView backImage, ImageView logoImage, ImageView arrowImage,
          TextView titleText, TextView valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.logoImage = logoImage;
        this.arrowImage = arrowImage;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * A subclass implements this and decides which dirty bit to set and whether to request a
     * rebind.
     */
    public abstract void setSettingsConfig(@Nullable SettingsItemViewModel settingsConfig);

    @Nullable
    public SettingsItemViewModel getSettingsConfig() {
        return settingsConfig;
    }

    public abstract void setViewModel(@Nullable SystemSettingsViewModel viewModel);

    @Nullable
    public SystemSettingsViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static SystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable ViewGroup root, boolean attachToRoot,
          @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns the binding class registered for this
        // layout id.
        return DataBindingUtil.<SystemSettingsBinding>inflate(inflater, R.layout.activity_system_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SystemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SystemSettingsBinding inflate(@NonNull LayoutInflater inflater,
          @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent view and does not attach the result.
        return DataBindingUtil.<SystemSettingsBinding>inflate(inflater, R.layout.activity_system_settings, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static SystemSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SystemSettingsBinding bind(@NonNull View view,
          @Nullable DataBindingComponent bindingComponent) {
        return (SystemSettingsBinding)bind(bindingComponent, view, R.layout.activity_system_settings);
    }
}
