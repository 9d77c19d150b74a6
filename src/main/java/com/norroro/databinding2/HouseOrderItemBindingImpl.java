/*
 * Wraps the order item layout, which has no bound expressions, by finding its six named views and
 * the root through the static id table. It then casts each slot into the parent's fields. The
 * constructor calls invalidateAll, which sets bit 0x1, and executeBindings only takes and clears
 * that bit under the lock. After the first pass there is nothing pending and no view is changed
 * here.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class HouseOrderItemBindingImpl extends HouseOrderItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to a slot, and slot 0 is the root. The constructor reads these same
        // numbers, so both must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        // left_14_guide fills slot 1, which becomes leftGuide; right_14_guide fills slot 2, which
        // becomes rightGuide.
        sViewsWithIds.put(R.id.left_14_guide, 1);
        sViewsWithIds.put(R.id.right_14_guide, 2);
        sViewsWithIds.put(R.id.no_text, 3);
        sViewsWithIds.put(R.id.no_value_text, 4);
        sViewsWithIds.put(R.id.progress_text, 5);
        sViewsWithIds.put(R.id.space_view, 6);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public HouseOrderItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: six named views plus the root at 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HouseOrderItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, which matches slots 1, 3, 4, 5, 2 and 6
        // in turn.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.support.constraint.Guideline) bindings[2]
            , (android.view.View) bindings[6]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Only the root carried a mapping tag, so only its tag is reset.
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
            // Returns true for any id and stores nothing.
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
            // Clearing the flags is the whole bind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
