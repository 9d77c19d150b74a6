/*
 * Declares the fields and variables of the activity_login binding and the static ways to get one.
 * The constructor receives each view, already found and cast by a subclass, and stores it. It also
 * links the included title bar binding to this one. Subclasses implement setClick and setViewModel
 * to mark their own dirty state, while the getters only read the protected fields. The inflate and
 * bind methods pass R.layout.activity_login to DataBindingUtil or ViewDataBinding, which create
 * the concrete binding for that layout.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.viewmodel.LoginViewModel;
import com.galdarix.healthywater.views.ILoginView;
import com.norroro.binding2.LoginTitleBinding;

/**
 * Base type for the activity_login layout: the fields of the four login modes, the included
 * title bar and third-party row, and the click and view-model variables.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
    /**
     * Each view field is final and filled exactly once by the constructor, so it refers to the
     * same view for the life of the binding.
     */
    @NonNull
    public final Button btnRegisterAndLogin;
    @NonNull
    public final CheckBox cbPwdVisibility;
    @NonNull
    public final EditText etId;
    @NonNull
    public final EditText etImgCaptcha;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivCaptcha;
    @NonNull
    public final ImageView ivLoginTips;
    @NonNull
    public final View layoutThirdLogin;
    /**
     * Holds the included title layout as a binding rather than a View, so its views and variables
     * are reached through that binding.
     */
    @NonNull
    public final LoginTitleBinding layoutTitle;
    @NonNull
    public final TextView tvForgetPassword;
    @NonNull
    public final TextView tvFunction;
    @NonNull
    public final TextView tvLoginTips;
    @NonNull
    public final TextView tvSendSms;
    @NonNull
    public final View viewLineUnderAccount;
    @NonNull
    public final View viewLineUnderCaptcha;
    @NonNull
    public final View viewLineUnderPassword;

    /**
     * Written only by the subclass setters; getClick returns whatever was last set, including
     * null.
     */
    @Bindable
    protected ILoginView click;
    @Bindable
    protected LoginViewModel viewModel;

    /**
     * localFieldCount tells the base class how many observable local fields the subclass tracks;
     * the view arguments are assigned to the fields of the same name.
     */
    protected LoginActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnRegisterAndLogin
        , CheckBox cbPwdVisibility
        , EditText etId
        , EditText etImgCaptcha
        , EditText etPassword
        , ImageView ivCaptcha
        , ImageView ivLoginTips
        , View layoutThirdLogin
        , LoginTitleBinding layoutTitle
        , TextView tvForgetPassword
        , TextView tvFunction
        , TextView tvLoginTips
        , TextView tvSendSms
        , View viewLineUnderAccount
        , View viewLineUnderCaptcha
        , View viewLineUnderPassword
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRegisterAndLogin = btnRegisterAndLogin;
        this.cbPwdVisibility = cbPwdVisibility;
        this.etId = etId;
        this.etImgCaptcha = etImgCaptcha;
        this.etPassword = etPassword;
        this.ivCaptcha = ivCaptcha;
        this.ivLoginTips = ivLoginTips;
        this.layoutThirdLogin = layoutThirdLogin;
        this.layoutTitle = layoutTitle;
        // Links the title bar binding to this one as its container, so the include takes part in
        // this binding's rebinding.
        setContainedBinding(this.layoutTitle);
        this.tvForgetPassword = tvForgetPassword;
        this.tvFunction = tvFunction;
        this.tvLoginTips = tvLoginTips;
        this.tvSendSms = tvSendSms;
        this.viewLineUnderAccount = viewLineUnderAccount;
        this.viewLineUnderCaptcha = viewLineUnderCaptcha;
        this.viewLineUnderPassword = viewLineUnderPassword;
    }

    /**
     * Abstract so the subclass can set its dirty bit and request a rebind as well as storing the
     * value.
     */
    public abstract void setClick(@Nullable ILoginView click);

    @Nullable
    public ILoginView getClick() {
        return click;
    }

    public abstract void setViewModel(@Nullable LoginViewModel viewModel);

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated hierarchy is added
     * to root.
     */
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LoginActivityBinding>inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root is never attached and no parent layout params are
     * applied.
     */
    @NonNull
    public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LoginActivityBinding>inflate(inflater, R.layout.activity_login, null, false, bindingComponent);
    }

    public static LoginActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds a view that already holds the activity_login hierarchy; the layout id passed here, not
     * the view, decides which binding class is created.
     */
    public static LoginActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (LoginActivityBinding)bind(bindingComponent, view, R.layout.activity_login);
    }
}
