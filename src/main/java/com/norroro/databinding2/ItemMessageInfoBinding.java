/*
 * Exposes the item_message_info layout as typed view references plus one MessageInfo variable. The
 * concrete binding locates each view and passes it to the constructor, which stores it in a final
 * field. Callers can then reach views such as deleteButton or mainLayout directly without
 * searching the hierarchy. The static inflate and bind overloads mirror each other: those that
 * omit a DataBindingComponent substitute the default one, and all of them resolve through the
 * item_message_info layout id. The message itself arrives through setMessageInfo, which the
 * subclass implements.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.bean.MessageInfo;

public abstract class ItemMessageInfoBinding extends ViewDataBinding {

    /**
     * The message the row shows; it is null until setMessageInfo is called and may be set back to
     * null later.
     */
    @Bindable
    protected MessageInfo messageInfo;

    /**
     * Each view field is final and assigned once in the constructor, so it refers to the same view
     * for the binding's whole lifetime.
     */
    @NonNull
    public final TextView contentText;

    @NonNull
    public final Button deleteButton;

    @NonNull
    public final TextView descText;

    @NonNull
    public final ConstraintLayout mainLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final ImageView unreadDot;

    @NonNull
    public final ImageView timeImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView timeText;

    /**
     * Views are assigned by position, and several parameters share a type (four ImageViews, four
     * TextViews). A subclass that swaps two of them still compiles but wires the wrong view to the
     * field, so the argument order must match this signature exactly.
     */
    protected ItemMessageInfoBinding(DataBindingComponent __bindingComponent, View __root, int __localFieldCount, TextView contentText, Button deleteButton, TextView descText, ConstraintLayout mainLayout, ImageView iconImage, ImageView rightImage, ImageView unreadDot, ImageView timeImage, TextView titleText, TextView timeText) {
        super(__bindingComponent, __root, __localFieldCount);
        this.contentText = contentText;
        this.deleteButton = deleteButton;
        this.descText = descText;
        this.mainLayout = mainLayout;
        this.iconImage = iconImage;
        this.rightImage = rightImage;
        this.unreadDot = unreadDot;
        this.timeImage = timeImage;
        this.titleText = titleText;
        this.timeText = timeText;
    }

    @Nullable
    public MessageInfo getMessageInfo() {
        return this.messageInfo;
    }

    public abstract void setMessageInfo(@Nullable MessageInfo messageInfo);

    @NonNull
    public static ItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ItemMessageInfoBinding>inflate(inflater, R.layout.item_message_info, root, attachToRoot, component);
    }

    @NonNull
    public static ItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false produces a detached row without parent layout
        // params.
        return DataBindingUtil.<ItemMessageInfoBinding>inflate(inflater, R.layout.item_message_info, null, false, component);
    }

    @NonNull
    public static ItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Passes the default component, which stays null unless one was configured through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMessageInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemMessageInfoBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from item_message_info, since the
        // layout id chooses the binding type returned.
        return (ItemMessageInfoBinding)bind(component, view, R.layout.item_message_info);
    }

    public static ItemMessageInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
