/*
 * Exposes the activity_message_list layout: a RecyclerView, a SmartRefreshLayout and an included
 * image title bar, plus one bindable FunctionView named message. All static inflate and bind
 * overloads resolve to the activity_message_list layout id and cast the result to this class. The
 * subclass supplies setMessage, which must write the protected field that getMessage reads.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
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
import com.galdarix.healthywater.callback.FunctionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norroro.binding2.TitleBarImgBinding;

public abstract class ActivityMessageListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TitleBarImgBinding titleBar;
    
    @Bindable
    protected FunctionView message;
    
    /**
     * The title bar is a nested binding rather than a plain view, so setContainedBinding attaches
     * it here, and its rebinds then travel through this binding.
     */
    protected ActivityMessageListBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TitleBarImgBinding titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }
    /**
     * This setter is abstract, so setting message through this type depends entirely on the
     * concrete subclass.
     */
    public abstract void setMessage(@Nullable FunctionView message);

    @Nullable
    public FunctionView getMessage() {
        return message;
    }
    
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This form uses DataBindingUtil's default DataBindingComponent when the caller supplies
        // none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_message_list, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMessageListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and attachToRoot false, so the returned root is
        // detached until the caller adds it somewhere.
        return (ActivityMessageListBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_message_list, null, false, bindingComponent);
    }
    
    public static ActivityMessageListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityMessageListBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // bind wraps a view that already exists, and its children are mapped rather than inflated
        // again.
        return (ActivityMessageListBinding)bind(bindingComponent, view, R.layout.activity_message_list);
    }
}
