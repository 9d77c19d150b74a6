/*
 * Binds a layout rooted at a LinearLayout with a title_include view and two texts, none_house_text
 * and has_house_text, and hands them to HouseEntranceBinding. mapBindings fills 4 slots: slot 0 is
 * the root and slots 1 to 3 are the ids registered in the static block. With no variables or
 * observed fields, a rebind only clears the dirty flags.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public class HouseStatusBinding extends HouseEntranceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mRootView;

    public HouseStatusBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HouseStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order is has_house_text (slot 3), then none_house_text (slot 2), then the title view
        // (slot 1), and it must match the superclass constructor's parameters.
        super(bindingComponent, root, 0, (TextView)bindings[3], (TextView)bindings[2], (View)bindings[1]);
        this.mRootView = (LinearLayout)bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        // Schedules the first rebind; until it runs, hasPendingBindings reports true.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * No local fields are observed, so every change is reported as not handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        default:
            return false;
        }
    }

    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 1);
        sViewsWithIds.put(R.id.none_house_text, 2);
        sViewsWithIds.put(R.id.has_house_text, 3);
    }
}
