/*
 * Gives fragment code two ways to get a binding for fragment_favor, inflating the layout or
 * binding an already inflated view, after which its seven views are reached through public fields.
 * The single variable viewModel is stored by the subclass through the abstract setter; in
 * FragmentFavorBindingImpl the button clicks read it at click time.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.favor.IFavorView;

/**
 * Base binding for fragment_favor. It holds the layout's views as non-null finals and a
 * IFavorView variable whose setter the subclass implements.
 */
public abstract class FragmentFavorBinding extends android.databinding.ViewDataBinding {
    /**
     * Views are handed in by the subclass after it has looked them up; FragmentFavorBindingImpl
     * passes a local field count of 0 because it observes nothing.
     */
    protected FragmentFavorBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , com.lany.banner.BannerView bannerView
        , android.widget.TextView topButton
        , android.support.v7.widget.RecyclerView recyclerView
        , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
        , android.widget.TextView cancelButton
        , android.widget.TextView deleteButton
        , android.widget.TextView editButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
        this.topButton = topButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
    }

    // variables
    @Bindable
    protected IFavorView viewModel;
    // getters
    @Nullable
    public IFavorView getViewModel() {
        // Null until a view model has been set; in FragmentFavorBindingImpl a null here turns
        // button clicks into no-ops.
        return viewModel;
    }
    // setters
    public abstract void setViewModel(@Nullable IFavorView viewModel);
    /**
     * Set once in the constructor; bannerView, recyclerView and refreshLayout carry no binding
     * expressions and are only exposed here.
     */
    @NonNull
    public final com.lany.banner.BannerView bannerView;
    @NonNull
    public final android.widget.TextView topButton;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;
    @NonNull
    public final android.widget.TextView cancelButton;
    @NonNull
    public final android.widget.TextView deleteButton;
    @NonNull
    public final android.widget.TextView editButton;
    @NonNull
    public static FragmentFavorBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Falls back to the default component set on DataBindingUtil.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the new view is detached and the layout_ attributes of its
        // root element are ignored.
        return android.databinding.DataBindingUtil.<FragmentFavorBinding>inflate(inflater,R.layout.fragment_favor, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentFavorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentFavorBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root.
        return (FragmentFavorBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_favor, root, attachToRoot, bindingComponent);
    }

    public static FragmentFavorBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFavorBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from fragment_favor with the given component.
        return (FragmentFavorBinding)bind(bindingComponent, view, R.layout.fragment_favor);
    }

}
