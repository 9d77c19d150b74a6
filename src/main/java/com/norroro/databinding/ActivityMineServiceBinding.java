/*
 * Exposes the activity_mine_service layout: a title TextView, a RecyclerView, a SmartRefreshLayout
 * and an included TitleBarBiBinding. It also holds two bindable variables, a FunctionView message
 * and a MineServiceViewModel. A subclass implements both setters, and each setter has to store its
 * value in the protected field that the matching getter returns. The inflate and bind overloads
 * all use R.layout.activity_mine_service and cast the result, and the overloads without a
 * DataBindingComponent fall back to DataBindingUtil's default component.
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
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.galdarix.healthywater.ui.service.MineServiceViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.norroro.binding2.TitleBarBiBinding;

public abstract class ActivityMineServiceBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final TitleBarBiBinding titleBar;
    
    /**
     * Each bindable variable has its own abstract setter, so message and viewModel can be replaced
     * independently of each other.
     */
    @Bindable
    protected FunctionView message;
    @Bindable
    protected MineServiceViewModel viewModel;
    
    /**
     * The four views are passed in already mapped. Only the title bar, being a nested binding, is
     * registered through setContainedBinding so that its rebinds pass through this binding.
     */
    protected ActivityMineServiceBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , RecyclerView recyclerView
        , SmartRefreshLayout refreshLayout
        , TitleBarBiBinding titleBar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        setContainedBinding(this.titleBar);
    }
    public abstract void setMessage(@Nullable FunctionView message);
    /**
     * getViewModel returns whatever the subclass last stored, and that value is null until this is
     * called.
     */
    public abstract void setViewModel(@Nullable MineServiceViewModel viewModel);

    @Nullable
    public FunctionView getMessage() {
        return message;
    }
    @Nullable
    public MineServiceViewModel getViewModel() {
        return viewModel;
    }
    
    @NonNull
    public static ActivityMineServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so both forms
        // inflate the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMineServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMineServiceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mine_service, root, attachToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityMineServiceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityMineServiceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false leaves the root detached, so the
        // caller has to attach getRoot() itself.
        return (ActivityMineServiceBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_mine_service, null, false, bindingComponent);
    }
    
    public static ActivityMineServiceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    public static ActivityMineServiceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes that the binding created for this layout id is this class or one of its
        // subclasses.
        return (ActivityMineServiceBinding)bind(bindingComponent, view, R.layout.activity_mine_service);
    }
}
