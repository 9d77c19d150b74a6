/*
 * Binds the item_add_device layout to one UHDevice variable, held in the device field. Callers get
 * an instance from the static inflate overloads, which build the view hierarchy, or from bind,
 * which attaches to a view already inflated from that layout. The device is then supplied through
 * setDevice, which concrete subclasses implement.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;
import com.galdarix.uhome.uhdevice.UHDevice;

/**
 * 添加设备
 */
public abstract class AddDeviceBinding extends ViewDataBinding {

    /**
     * Bindable, so the variable takes part in property change notification; it is null until a
     * device is assigned.
     */
    @Bindable
    protected UHDevice device;

    protected AddDeviceBinding(DataBindingComponent __bindingComponent, View __root, int __localFieldCount) {
        super(__bindingComponent, __root, __localFieldCount);
    }

    @Nullable
    public UHDevice getDevice() {
        return this.device;
    }

    /**
     * Abstract, so the concrete binding decides how a new device is stored and how its views are
     * refreshed.
     */
    public abstract void setDevice(@Nullable UHDevice device);

    @NonNull
    public static AddDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<AddDeviceBinding>inflate(inflater, R.layout.item_add_device, root, attachToRoot, component);
    }

    @NonNull
    public static AddDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent and attachToRoot false create the root without a container's layout params
        // and leave it unattached.
        return DataBindingUtil.<AddDeviceBinding>inflate(inflater, R.layout.item_add_device, null, false, component);
    }

    @NonNull
    public static AddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(), so all four
        // inflate paths end in a DataBindingUtil.inflate call on item_add_device.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static AddDeviceBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The cast holds only if view was inflated from item_add_device, because the layout id
        // selects which binding type comes back.
        return (AddDeviceBinding)bind(component, view, R.layout.item_add_device);
    }

    public static AddDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
