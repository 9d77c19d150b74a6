/*
 * Concrete binding for activity_house_project_query that only locates views. mapBindings fills 11
 * slots: slot 0 is the ConstraintLayout root and slots 1 to 10 are the views listed in
 * sViewsWithIds. The constructor passes those views to the base class. With no variables or
 * observed fields, the dirty flags only switch between pending and cleared.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public class HouseProjectQueryBindingImpl extends HouseProjectQueryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mRootView;

    public HouseProjectQueryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private HouseProjectQueryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds. For example, code_edit is registered at 8 and
        // passed first as codeEdit, title_include at 1 is passed last as titleBar, and
        // project_button at 10 becomes projectButton.
        super(bindingComponent, root, 0, (EditText)bindings[8], (View)bindings[9], (View)bindings[7], (Guideline)bindings[2], (EditText)bindings[4], (View)bindings[5], (Button)bindings[10], (Guideline)bindings[3], (TextView)bindings[6], (View)bindings[1]);
        this.mRootView = (ConstraintLayout)bindings[0];
        this.mRootView.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The single bit 1 marks the binding as fully invalid; requestRebind then schedules
            // executeBindings.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Returns true for any id without storing the value.
     */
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
     * Clears the flags under the lock; there are no views to update.
     */
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    static {
        // No included layouts: the title area is reached through the id title_include as a plain
        // view.
        sIncludes = null;
        sViewsWithIds.put(R.id.title_include, 1);
        sViewsWithIds.put(R.id.left_14_guide, 2);
        sViewsWithIds.put(R.id.right_14_guide, 3);
        sViewsWithIds.put(R.id.phone_edit, 4);
        sViewsWithIds.put(R.id.phone_space_view, 5);
        sViewsWithIds.put(R.id.sms_text, 6);
        sViewsWithIds.put(R.id.code_space_view, 7);
        sViewsWithIds.put(R.id.code_edit, 8);
        sViewsWithIds.put(R.id.code_h_space_view, 9);
        sViewsWithIds.put(R.id.project_button, 10);
    }
}
