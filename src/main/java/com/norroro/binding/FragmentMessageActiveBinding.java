/*
 * Declares the binding type for fragment_message_active: eight views as public final fields, one
 * bindable MessageInfo variable, and static factories that inflate the layout or bind an existing
 * view through DataBindingUtil. The setter is abstract, so what the views show for a MessageInfo
 * is decided by a concrete subclass; getMessageInfo only returns the last stored value.
 */
package com.norroro.binding;

import android.databinding.Bindable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.healthywater.R;

public abstract class FragmentMessageActiveBinding extends android.databinding.ViewDataBinding {
    /**
     * Takes the views already looked up by a subclass, in a fixed order that the subclass's
     * arguments must match, since several share the type TextView; _localFieldCount is the number
     * of observable registration slots that subclass needs.
     */
    protected FragmentMessageActiveBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView timeText
        , android.support.constraint.Guideline leftGuideline
        , android.support.constraint.Guideline rightGuideline
        , android.widget.TextView contentText
        , android.widget.TextView dateText
        , android.widget.TextView actionText
        , android.view.View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.timeText = timeText;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.contentText = contentText;
        this.dateText = dateText;
        this.actionText = actionText;
        this.dividerView = dividerView;
    }

    // variables
    @Bindable
    protected com.galdarix.healthywater.data.bean.MessageInfo messageInfo;
    // getters
    @Nullable
    public com.galdarix.healthywater.data.bean.MessageInfo getMessageInfo() {
        // Null until a MessageInfo has been set.
        return messageInfo;
    }
    // setters
    public abstract void setMessageInfo(@Nullable com.galdarix.healthywater.data.bean.MessageInfo messageInfo);
    /**
     * Each view field is assigned once in the constructor.
     */
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.support.constraint.Guideline leftGuideline;
    @NonNull
    public final android.support.constraint.Guideline rightGuideline;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final android.widget.TextView dateText;
    @NonNull
    public final android.widget.TextView actionText;
    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public static FragmentMessageActiveBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Falls back to the default component set on DataBindingUtil, null unless the app set one.
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageActiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is detached and the layout_ attributes of its
        // root element are ignored.
        return android.databinding.DataBindingUtil.<FragmentMessageActiveBinding>inflate(inflater,R.layout.fragment_message_active, null, false, bindingComponent);
    }
    @NonNull
    public static FragmentMessageActiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default component with the caller's parent and attach choice.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageActiveBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // With attachToRoot true the inflated view is added to root; the cast is needed because
        // this call passes no type argument.
        return (FragmentMessageActiveBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_message_active, root, attachToRoot, bindingComponent);
    }

    public static FragmentMessageActiveBinding bind(@NonNull android.view.View view) {
        // Default-component form of the bind below.
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageActiveBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Wraps a view already inflated from fragment_message_active with the given component.
        return (FragmentMessageActiveBinding)bind(bindingComponent, view, R.layout.fragment_message_active);
    }

}
