/*
 * Base binding for the activity_house_project_query layout: a form with phone and code inputs, an
 * sms text, a project button, spacer views, two guidelines and a title bar view. It holds no
 * bindable variables, only final references to those views. The inflate overloads call
 * DataBindingUtil.inflate with the layout id, and the bind overloads call ViewDataBinding.bind.
 * Versions without a component fall back to DataBindingUtil's default one.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public abstract class HouseProjectQueryBinding extends ViewDataBinding {
    @NonNull
    public final View codeHSpaceView;
    @NonNull
    public final EditText codeEdit;
    @NonNull
    public final View codeSpaceView;
    @NonNull
    public final Guideline left14Guide;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final View phoneSpaceView;
    @NonNull
    public final Button projectButton;
    @NonNull
    public final Guideline right14Guide;
    @NonNull
    public final TextView smsText;
    /**
     * Typed as a plain View, not an included binding, so no title bar bindings run through this
     * class.
     */
    @NonNull
    public final View titleBar;

    @NonNull
    public static HouseProjectQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HouseProjectQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return (HouseProjectQueryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_house_project_query, root, attachToRoot, component);
    }

    @NonNull
    public static HouseProjectQueryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HouseProjectQueryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given and nothing is attached, so the caller must place the returned root
        // itself.
        return (HouseProjectQueryBinding) DataBindingUtil.inflate(inflater, R.layout.activity_house_project_query, null, false, component);
    }

    public static HouseProjectQueryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static HouseProjectQueryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds an existing view instead of inflating; the view must come from
        // activity_house_project_query for the cast to hold.
        return (HouseProjectQueryBinding) bind(component, view, R.layout.activity_house_project_query);
    }

    /**
     * Parameters follow a different order from the field declarations (codeEdit comes before
     * codeHSpaceView, for example). Subclasses must pass each view in this parameter order.
     * Several views share the types View, EditText and Guideline, so a wrong order still compiles
     * but puts views in the wrong fields.
     */
    protected HouseProjectQueryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, EditText codeEdit, View codeHSpaceView, View codeSpaceView, Guideline left14Guide, EditText phoneEdit, View phoneSpaceView, Button projectButton, Guideline right14Guide, TextView smsText, View titleBar) {
        super(bindingComponent, root, localFieldCount);
        this.codeEdit = codeEdit;
        this.codeHSpaceView = codeHSpaceView;
        this.codeSpaceView = codeSpaceView;
        this.left14Guide = left14Guide;
        this.phoneEdit = phoneEdit;
        this.phoneSpaceView = phoneSpaceView;
        this.projectButton = projectButton;
        this.right14Guide = right14Guide;
        this.smsText = smsText;
        this.titleBar = titleBar;
    }
}
