/*
 * Holds typed references to the views of the activity_apply_active form. It has text inputs for
 * title, contact, place, cost, people and duration, each with its own label and row layout. It
 * also has a time row, a note label, a submit button with its hint, and a divider. No bindable
 * variable is declared, so any reading or writing of the form goes through these view fields
 * directly. Instances come from the inflate overloads, which create the view tree from the layout,
 * or from bind, which wraps an existing one. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ApplyActiveBinding extends ViewDataBinding {
    @NonNull
    public final EditText titleEdit;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final EditText contactEdit;
    @NonNull
    public final LinearLayout contactLayout;
    @NonNull
    public final TextView contactLabel;
    /**
     * The time row has a layout and a value label but no EditText field, unlike the six input
     * rows.
     */
    @NonNull
    public final LinearLayout timeLayout;
    @NonNull
    public final TextView timeValueLabel;
    @NonNull
    public final TextView placeLabel;
    @NonNull
    public final EditText placeEdit;
    @NonNull
    public final LinearLayout placeLayout;
    @NonNull
    public final TextView costLabel;
    @NonNull
    public final EditText costEdit;
    @NonNull
    public final LinearLayout costLayout;
    @NonNull
    public final TextView peopleLabel;
    @NonNull
    public final EditText peopleEdit;
    @NonNull
    public final LinearLayout peopleLayout;
    @NonNull
    public final TextView durationLabel;
    @NonNull
    public final EditText durationEdit;
    @NonNull
    public final LinearLayout durationLayout;
    /**
     * noteLabel has no matching EditText or row layout field in this class.
     */
    @NonNull
    public final TextView noteLabel;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView submitHint;
    @NonNull
    public final View divider;

    /**
     * Stores the root and each view the subclass has located. Many parameters share a type, so
     * swapping two TextView, EditText or LinearLayout arguments still compiles but points a field
     * at the wrong view.
     */
    protected ApplyActiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, EditText titleEdit, LinearLayout titleLayout, TextView titleLabel, EditText contactEdit, LinearLayout contactLayout, TextView contactLabel, LinearLayout timeLayout, TextView timeValueLabel, TextView placeLabel, EditText placeEdit, LinearLayout placeLayout, TextView costLabel, EditText costEdit, LinearLayout costLayout, TextView peopleLabel, EditText peopleEdit, LinearLayout peopleLayout, TextView durationLabel, EditText durationEdit, LinearLayout durationLayout, TextView noteLabel, Button submitButton, TextView submitHint, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleEdit = titleEdit;
        this.titleLayout = titleLayout;
        this.titleLabel = titleLabel;
        this.contactEdit = contactEdit;
        this.contactLayout = contactLayout;
        this.contactLabel = contactLabel;
        this.timeLayout = timeLayout;
        this.timeValueLabel = timeValueLabel;
        this.placeLabel = placeLabel;
        this.placeEdit = placeEdit;
        this.placeLayout = placeLayout;
        this.costLabel = costLabel;
        this.costEdit = costEdit;
        this.costLayout = costLayout;
        this.peopleLabel = peopleLabel;
        this.peopleEdit = peopleEdit;
        this.peopleLayout = peopleLayout;
        this.durationLabel = durationLabel;
        this.durationEdit = durationEdit;
        this.durationLayout = durationLayout;
        this.noteLabel = noteLabel;
        this.submitButton = submitButton;
        this.submitHint = submitHint;
        this.divider = divider;
    }

    @NonNull
    public static ApplyActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Behaves like the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ApplyActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true, the inflated form is added to root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<ApplyActiveBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_apply_active, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ApplyActiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ApplyActiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Creates a detached tree, and the caller adds getRoot() to a parent itself.
        return DataBindingUtil.<ApplyActiveBinding>inflate(inflater, com.galdarix.healthywater.R.layout.activity_apply_active, null, false, bindingComponent);
    }
    public static ApplyActiveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ApplyActiveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must come from activity_apply_active; the cast relies on that layout id
        // choosing this binding type.
        return (ApplyActiveBinding)bind(bindingComponent, view, com.galdarix.healthywater.R.layout.activity_apply_active);
    }
}
