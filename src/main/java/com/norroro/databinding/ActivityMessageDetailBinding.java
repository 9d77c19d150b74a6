/*
 * Exposes the views of the activity_message_detail layout, a FrameLayout container and an included
 * image title bar, along with one bindable FunctionView named message. Every static inflate or
 * bind overload ends with the activity_message_detail layout id and casts the result to this
 * class. setMessage is left to a subclass, which has to store its argument in the protected field
 * that getMessage returns.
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

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.norroro.binding2.TitleBarImgBinding;

public abstract class ActivityMessageDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final TitleBarImgBinding titleBar;
    
    @Bindable
    protected FunctionView message;
    
    /**
     * The included title bar arrives as its own binding object, and setContainedBinding links it
     * to this binding so that its rebind requests are routed through this one.
     */
    protected ActivityMessageDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , FrameLayout containerLayout
        , TitleBarImgBinding titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }
    /**
     * getMessage reads only the protected field, so an implementation that skips storing the value
     * makes getMessage return stale data.
     */
    public abstract void setMessage(@Nullable FunctionView message);

    @Nullable
    public FunctionView getMessage() {
        return message;
    }
    
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a DataBindingComponent use DataBindingUtil's default component and
        // otherwise behave the same.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_message_detail, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false inflates a detached hierarchy, so placing
        // getRoot() into a view tree is up to the caller.
        return (ActivityMessageDetailBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_message_detail, null, false, bindingComponent);
    }
    
    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind maps the children of a view already inflated from activity_message_detail instead
        // of inflating a new one.
        return (ActivityMessageDetailBinding)bind(bindingComponent, view, R.layout.activity_message_detail);
    }
}
