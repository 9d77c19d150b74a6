/*
 * Wraps the views of the activity_device_config layout, keeping its RecyclerView and title include
 * view as public final fields set once by the constructor. The static inflate and bind methods are
 * the ways to get an instance: either inflate that layout or attach to a view tree that is already
 * inflated. Every overload without a DataBindingComponent fetches DataBindingUtil's default
 * component and forwards to the overload that takes one. Only the four-argument inflate, the
 * two-argument inflate and the two-argument bind reach the library.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdarix.healthywater.R;

public abstract class ActivityDeviceConfigBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final View titleInclude;
    /**
     * localFieldCount is the number of observable registration slots handed to ViewDataBinding;
     * the two views arrive already looked up by the subclass.
     */
    protected ActivityDeviceConfigBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, View titleInclude) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleInclude = titleInclude;
    }
    @NonNull
    public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The layout id fixes which XML is inflated; the generic argument types the library's
        // result as this class.
        return DataBindingUtil.<ActivityDeviceConfigBinding>inflate(inflater, R.layout.activity_device_config, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityDeviceConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached tree, so the caller must add
        // getRoot() to a parent or window itself.
        return DataBindingUtil.<ActivityDeviceConfigBinding>inflate(inflater, R.layout.activity_device_config, null, false, bindingComponent);
    }
    public static ActivityDeviceConfigBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDeviceConfigBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The base bind returns a general binding that is cast here, so the cast only succeeds
        // when the library produced this layout's binding for the view.
        return (ActivityDeviceConfigBinding)bind(bindingComponent, view, R.layout.activity_device_config);
    }
}
