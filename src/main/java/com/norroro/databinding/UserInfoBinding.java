/*
 * Declares the views and bindable variables of the activity_user_info layout, together with the
 * static ways to obtain a binding for it. The public view fields are filled once, through the
 * constructor called by the subclass. handler and viewModel are held here, but only the subclass
 * setters store them and schedule a rebind. Every inflate and bind overload ends in a
 * DataBindingUtil call with this layout id and uses the default component when none is given.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.ui.user.UserInfoHandler;
import com.galdarix.healthywater.ui.user.UserInfoViewModel;

public abstract class UserInfoBinding extends ViewDataBinding {
    @NonNull
    public final TextView headDescText;
    @NonNull
    public final ImageView headerImage;
    @NonNull
    public final TextView cityText;
    @NonNull
    public final Button logoutButton;
    @NonNull
    public final ImageView rightImage;
    @Bindable
    protected UserInfoHandler handler;
    @Bindable
    protected UserInfoViewModel viewModel;
    /**
     * _localFieldCount is the number of observable slots the subclass will register; the view
     * arguments come from the subclass's bindings array.
     */
    protected UserInfoBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, TextView headDescText, ImageView headerImage, TextView cityText,
        Button logoutButton, ImageView rightImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headDescText = headDescText;
        this.headerImage = headerImage;
        this.cityText = cityText;
        this.logoutButton = logoutButton;
        this.rightImage = rightImage;
    }
    public abstract void setViewModel(@Nullable UserInfoViewModel viewModel);
    @Nullable
    public UserInfoHandler getHandler() {
        return handler;
    }
    @Nullable
    public UserInfoViewModel getViewModel() {
        return viewModel;
    }
    public abstract void setHandler(@Nullable UserInfoHandler handler);
    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        // With attachToParent false, parent only supplies layout parameters, and the caller adds
        // the root itself.
        return DataBindingUtil.<UserInfoBinding>inflate(inflater, R.layout.activity_user_info, parent, attachToParent, bindingComponent);
    }
    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the root is returned unattached and gets no layout parameters
        // from a container.
        return DataBindingUtil.<UserInfoBinding>inflate(inflater, R.layout.activity_user_info, null, false, bindingComponent);
    }
    public static UserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static UserInfoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        // Binds to a view that is already inflated, and casts the result to this type.
        return (UserInfoBinding)bind(bindingComponent, view, R.layout.activity_user_info);
    }
}
