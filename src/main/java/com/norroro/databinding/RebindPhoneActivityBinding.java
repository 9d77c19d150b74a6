/*
 * Holds the rebind-phone screen's views as final fields, along with the bindable view variable,
 * and leaves setView to a subclass. A subclass finds the views and passes them in the
 * constructor's parameter order, together with its count of observed fields. The constructor
 * stores each view and marks the included title binding as contained in this one, so the title's
 * rebind requests are routed through this binding.
 */
package com.norroro.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.views.IRebindPhoneView;
import com.norroro.binding2.LoginTitleBinding;

/**
 * Base type for the activity_rebind_phone layout: the login title bar, the phone, image captcha
 * and SMS code fields, the result line, and the view variable that takes the taps.
 */
public abstract class RebindPhoneActivityBinding extends ViewDataBinding {
    @NonNull
    public final Button btnRegisterAndLogin;
    @NonNull
    public final EditText etImgCaptcha;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etSmscode;
    @NonNull
    public final ImageView ivCaptcha;
    @NonNull
    public final ImageView ivLoginTips;
    @NonNull
    public final LoginTitleBinding layoutTitle;
    @NonNull
    public final TextView tvFunction;
    @NonNull
    public final TextView tvLoginTips;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvSendSms;

    /**
     * Stays null until setView is called, and the subclass reads it each time a tap arrives.
     */
    @Bindable
    protected IRebindPhoneView view;

    protected RebindPhoneActivityBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , Button btnRegisterAndLogin
        , EditText etImgCaptcha
        , EditText etPhone
        , EditText etSmscode
        , ImageView ivCaptcha
        , ImageView ivLoginTips
        , LoginTitleBinding layoutTitle
        , TextView tvFunction
        , TextView tvLoginTips
        , TextView tvPhone
        , TextView tvSendSms
    ) {
        super(bindingComponent, root, localFieldCount);
        this.btnRegisterAndLogin = btnRegisterAndLogin;
        this.etImgCaptcha = etImgCaptcha;
        this.etPhone = etPhone;
        this.etSmscode = etSmscode;
        this.ivCaptcha = ivCaptcha;
        this.ivLoginTips = ivLoginTips;
        this.layoutTitle = layoutTitle;
        // Must come after the field is assigned because it reads the field; it links the title
        // binding to this one so both rebind in the same pass.
        setContainedBinding(this.layoutTitle);
        this.tvFunction = tvFunction;
        this.tvLoginTips = tvLoginTips;
        this.tvPhone = tvPhone;
        this.tvSendSms = tvSendSms;
    }

    /**
     * Stores the object that receives the main button, captcha image and SMS taps; passing null
     * makes later taps do nothing.
     */
    public abstract void setView(@Nullable IRebindPhoneView view);
}
