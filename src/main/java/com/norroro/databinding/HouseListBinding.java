/*
 * Binds a layout whose root is a LinearLayout holding the view with id recycler_view. The
 * constructor pulls both views out of the inflated tree, hands the RecyclerView to
 * HouseOrderBinding, then invalidates itself. There are no variables or observed fields, so the
 * dirty flags only move between pending and cleared, and no view is ever written.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.galdarix.healthywater.R;

public class HouseListBinding extends HouseOrderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the view id recycler_view to binding slot 1. Slot 0 is the root, which is why
     * mapBindings is asked for 2 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1 (all bits set), so the binding counts as pending until invalidateAll narrows it
     * to the single bit 1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mRootView;

    public HouseListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HouseListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView)bindings[1]);
        this.mRootView = (LinearLayout)bindings[0];
        // Clears the layout tag on the root after mapBindings has read it. setRootTag then stores
        // this binding on the root view.
        this.mRootView.setTag(null);
        this.setRootTag(root);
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
        default:
            return false;
        }
    }

    /**
     * Only reads and clears the flags under the lock. With nothing to bind, a rebind just ends the
     * pending state.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
}
