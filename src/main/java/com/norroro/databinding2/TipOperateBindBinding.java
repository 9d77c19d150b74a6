/*
 * Binds the item_tip_operate_bind layout to two string variables, title and content, and exposes
 * contentView as its only public view. Instances come from the static inflate overloads, or from
 * bind on an existing view of that layout. The component defaults to
 * DataBindingUtil.getDefaultComponent() when omitted. The two setters are left abstract for the
 * concrete binding, while the getters return the stored fields.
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
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class TipOperateBindBinding extends ViewDataBinding {

    /**
     * Both strings are bindable, each with its own setter, and either may be null.
     */
    @Bindable
    protected String title;

    @Bindable
    protected String content;

    @NonNull
    public final TextView contentView;

    /**
     * Only contentView is passed up, so the title view stays private to the concrete binding.
     */
    protected TipOperateBindBinding(DataBindingComponent __bindingComponent, View __root, int __localFieldCount, TextView contentView) {
        super(__bindingComponent, __root, __localFieldCount);
        this.contentView = contentView;
    }

    @Nullable
    public String getTitle() {
        return this.title;
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getContent() {
        return this.content;
    }

    public abstract void setContent(@Nullable String content);

    @NonNull
    public static TipOperateBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Every inflate overload routes to this call or the next one, both with
        // R.layout.item_tip_operate_bind.
        return DataBindingUtil.<TipOperateBindBinding>inflate(inflater, R.layout.item_tip_operate_bind, root, attachToRoot, component);
    }

    @NonNull
    public static TipOperateBindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        return DataBindingUtil.<TipOperateBindBinding>inflate(inflater, R.layout.item_tip_operate_bind, null, false, component);
    }

    @NonNull
    public static TipOperateBindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TipOperateBindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TipOperateBindBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The cast requires the view to have been inflated from item_tip_operate_bind.
        return (TipOperateBindBinding)bind(component, view, R.layout.item_tip_operate_bind);
    }

    public static TipOperateBindBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
