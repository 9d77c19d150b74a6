/*
 * Declares what the device info screen binds: a delete button, an included title bar binding and
 * five variables. Four of them are FunctionView values (book service, device name, living city,
 * village name) and one is a DeviceInfoViewModel, each held in a protected field with a public
 * getter. The getters return whatever was last stored, which is null until a setter runs. The
 * setters are abstract, so the subclass decides how storing a value marks the binding dirty and
 * schedules a rebind. The static inflate and bind overloads resolve the default
 * DataBindingComponent when none is given and delegate to DataBindingUtil with
 * R.layout.activity_device_info.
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

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.device.detail.DeviceInfoViewModel;
import com.norroro.binding2.TitleBarBiBinding;

public abstract class ActivityDeviceInfoBinding extends ViewDataBinding {
    @NonNull
    public final Button deleteButton;

    @Bindable
    @Nullable
    protected FunctionView bookService;
 @Nullable
    public FunctionView getBookService() {
        return bookService;
    }

    @Bindable
    @Nullable
    protected DeviceInfoViewModel viewModel;
 @Nullable
    public DeviceInfoViewModel getViewModel() {
        return viewModel;
    }

    @Bindable
    @Nullable
    protected FunctionView deviceName;
 @Nullable
    public FunctionView getDeviceName() {
        return deviceName;
    }

    @Bindable
    @Nullable
    protected FunctionView livingCity;
 @Nullable
    public FunctionView getLivingCity() {
        return livingCity;
    }

    @Bindable
    @Nullable
    protected FunctionView villageName;
 @Nullable
    public FunctionView getVillageName() {
        return villageName;
    }

    @NonNull
    public final TitleBarBiBinding titleBar;

    /**
     * Each implementation must store the value in the field above, mark its dirty bit and request
     * a rebind; storing alone would leave the views unchanged until some other change triggers a
     * pass.
     */
    public abstract void setBookService(@Nullable FunctionView bookService);
    public abstract void setViewModel(@Nullable DeviceInfoViewModel viewModel);
    public abstract void setDeviceName(@Nullable FunctionView deviceName);
    public abstract void setLivingCity(@Nullable FunctionView livingCity);
    public abstract void setVillageName(@Nullable FunctionView villageName);
    /**
     * The button and title bar binding are looked up by the subclass from the mapped view array
     * before this constructor runs.
     */
    protected ActivityDeviceInfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button deleteButton, TitleBarBiBinding titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.deleteButton = deleteButton;
        this.titleBar = titleBar;
        // Registering titleBar as contained routes its rebind requests through this binding, so
        // the title bar updates in the same pass as the rest of the screen.
        setContainedBinding(this.titleBar);
    }
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The parent only supplies layout parameters unless attachToRoot is true, in which case
        // the new tree is added to it.
        return DataBindingUtil.<ActivityDeviceInfoBinding>inflate(inflater, R.layout.activity_device_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the caller owns placing getRoot() in the
        // hierarchy.
        return DataBindingUtil.<ActivityDeviceInfoBinding>inflate(inflater, R.layout.activity_device_info, null, false, bindingComponent);
    }
    public static ActivityDeviceInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeviceInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Casting the base result means the view must come from activity_device_info for this to
        // succeed.
        return (ActivityDeviceInfoBinding)bind(bindingComponent, view, R.layout.activity_device_info);
    }
}
