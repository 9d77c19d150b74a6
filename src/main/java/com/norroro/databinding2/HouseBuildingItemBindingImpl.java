/*
 * Wraps the building item layout, which has no bound expressions, by locating its ten named views
 * plus the root through the static id table. The constructor casts each slot into the parent's
 * typed fields, then calls invalidateAll, which sets bit 0x1. executeBindings only clears that
 * bit, so after the first pass there is nothing pending and no view is changed by this class.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class HouseBuildingItemBindingImpl extends HouseBuildingItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot in the bindings array, and slot 0 is the root. The constructor
        // reads these same slot numbers, so changing one side without the other puts the wrong
        // view into a field or fails the cast.
        sViewsWithIds = new android.util.SparseIntArray();
        // left_28_guide fills slot 1, which the constructor passes as leftGuide; right_28_guide
        // fills slot 2, which becomes rightGuide.
        sViewsWithIds.put(R.id.left_28_guide, 1);
        sViewsWithIds.put(R.id.right_28_guide, 2);
        sViewsWithIds.put(R.id.center_guide, 3);
        sViewsWithIds.put(R.id.number_text, 4);
        sViewsWithIds.put(R.id.number_value_text, 5);
        sViewsWithIds.put(R.id.project_progress_text, 6);
        sViewsWithIds.put(R.id.progress_status_view, 7);
        sViewsWithIds.put(R.id.project_bar, 8);
        sViewsWithIds.put(R.id.progress_value_text, 9);
        sViewsWithIds.put(R.id.building_text, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public HouseBuildingItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots are needed: ten named views plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private HouseBuildingItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.support.constraint.Guideline) bindings[3]
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.support.constraint.Guideline) bindings[2]
            );
        // Only the root carried a mapping tag, so only its tag is cleared.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing the value.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // There are no observed fields, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole bind pass here.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
