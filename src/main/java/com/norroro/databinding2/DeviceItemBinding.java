/*
 * Declares the typed binding for the item_device layout. It holds references to two guidelines,
 * the device image, the name and alarm text views and the wifi image, plus a single bindable
 * UHDevice. A subclass supplies the views through the protected constructor and implements
 * setDevice, and getDevice returns whatever that setter last stored. The inflate overloads inflate
 * item_device through DataBindingUtil and cast the result to this type. The bind overloads wrap a
 * view already inflated from that layout.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.uhome.uhdevice.UHDevice;

public abstract class DeviceItemBinding extends android.databinding.ViewDataBinding {
    @NonNull
    public final android.support.constraint.Guideline centerGuide;
    @NonNull
    public final android.widget.ImageView deviceImage;
    @NonNull
    public final android.support.constraint.Guideline leftGuide;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.TextView alarmLabel;
    @NonNull
    public final android.widget.ImageView wifiImage;
    @Bindable
    protected UHDevice device;

    /**
     * The subclass must pass views in this order. Swapping two arguments of the same type, such as
     * the guidelines or the two TextViews, would compile but bind the wrong view.
     */
    protected DeviceItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , android.support.constraint.Guideline centerGuide
        , android.widget.ImageView deviceImage
        , android.support.constraint.Guideline leftGuide
        , android.widget.TextView nameText
        , android.widget.TextView alarmLabel
        , android.widget.ImageView wifiImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.centerGuide = centerGuide;
        this.deviceImage = deviceImage;
        this.leftGuide = leftGuide;
        this.nameText = nameText;
        this.alarmLabel = alarmLabel;
        this.wifiImage = wifiImage;
    }
    public abstract void setDevice(@Nullable UHDevice device);
    @Nullable
    public UHDevice getDevice() {
        return device;
    }

    @NonNull
    public static DeviceItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingUtil component; the four-argument overload accepts an
        // explicit one.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The cast throws ClassCastException if the runtime's binding for item_device is not a
        // DeviceItemBinding.
        return (DeviceItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.galdarix.healthywater.R.layout.item_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DeviceItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DeviceItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false means no parent layout params are applied, and the
        // caller must attach the root view.
        return (DeviceItemBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.galdarix.healthywater.R.layout.item_device, null, false, bindingComponent);
    }
    public static DeviceItemBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static DeviceItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // view must be the root of an item_device inflation for the tagged views to be located.
        return (DeviceItemBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.item_device);
    }
}
