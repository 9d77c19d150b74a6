/*
 * Base binding for the activity_house_project layout, exposing its bind button, project count
 * text, RecyclerView and the included title bar binding, plus one bindable FunctionView variable.
 * The inflate overloads go through DataBindingUtil.inflate with that layout id, and the bind
 * overloads go through ViewDataBinding.bind. Those without a component pass the default one. A
 * subclass supplies the views to the constructor and implements setData, while getData only reads
 * the stored field.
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
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.callback.FunctionView;
import com.norroro.binding2.TitleBarBiBinding;

public abstract class HouseProjectBinding extends ViewDataBinding {
    @NonNull
    public final Button bindButton;
    /**
     * Written by the subclass's setData and read back by getData; may be null.
     */
    @Bindable
    protected FunctionView data;
    @NonNull
    public final TextView projectCountText;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * A binding for the included title bar layout rather than a plain view, so its own bindings
     * can be driven from this one.
     */
    @NonNull
    public final TitleBarBiBinding titleBar;

    @NonNull
    public static HouseProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HouseProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (HouseProjectBinding) DataBindingUtil.inflate(inflater, R.layout.activity_house_project, root, attachToRoot, component);
    }

    @NonNull
    public static HouseProjectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HouseProjectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (HouseProjectBinding) DataBindingUtil.inflate(inflater, R.layout.activity_house_project, null, false, component);
    }

    public static HouseProjectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HouseProjectBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (HouseProjectBinding) bind(component, view, R.layout.activity_house_project);
    }

    /**
     * Subclasses must follow this parameter order: button, count text, RecyclerView, then title
     * bar.
     */
    protected HouseProjectBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, Button bindButton, TextView projectCountText, RecyclerView recyclerView, TitleBarBiBinding titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.bindButton = bindButton;
        this.projectCountText = projectCountText;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        // Registers this binding as the container of the title bar binding, tying the included
        // layout to this one's rebinds.
        setContainedBinding(this.titleBar);
    }

    /**
     * Implementations store the value, mark it dirty and schedule a rebind; null is accepted.
     */
    public abstract void setData(@Nullable FunctionView data);

    @Nullable
    public FunctionView getData() {
        return this.data;
    }
}
