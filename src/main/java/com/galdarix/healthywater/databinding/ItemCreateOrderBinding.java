/*
 * Binds one form row by hand. Each setter stores its value and calls invalidateAll, which marks
 * the binding dirty and asks for a rebind. executeBindings then clears the flag and copies the
 * title, hint, value and click listener onto the views. setVariable and onFieldChange always
 * return false, so only the typed setters feed it.
 */
package com.galdarix.healthywater.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

/**
 * Binding of R.layout.item_create_order, one row of the create-order form: a title, and the chosen
 * value (the hint while none is chosen); a tap on the row goes to the click listener.
 */
public class ItemCreateOrderBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    private String title;
    private String hint;
    private String value;
    private View.OnClickListener clickListener;
    private boolean dirty = true;

    public ItemCreateOrderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three binding slots; the private constructor takes slots 1 and 2 as the title and
        // value views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemCreateOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleText = (TextView) bindings[1];
        valueText = (TextView) bindings[2];
        // The mapped views' tags are cleared, then setRootTag marks the root with this binding so
        // it can be found from the view.
        root.setTag(null);
        titleText.setTag(null);
        valueText.setTag(null);
        setRootTag(root);
        // Starts dirty so the first pass shows the initial null title, hint and value.
        invalidateAll();
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        invalidateAll();
    }

    public void setHint(@Nullable String hint) {
        this.hint = hint;
        invalidateAll();
    }

    public void setValue(@Nullable String value) {
        this.value = value;
        invalidateAll();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before the views are set, so a setter called during this pass marks
        // it dirty again and gets another rebind.
        synchronized (this) {
            dirty = false;
        }
        titleText.setText(title);
        // While the value is null or empty, the TextView shows this hint instead.
        valueText.setHint(hint);
        valueText.setText(value);
        getRoot().setOnClickListener(clickListener);
    }
}
