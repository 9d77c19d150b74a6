/*
 * Concrete binding for the none-device layout, with no variables and no observed fields. The
 * constructor finds the six views through sViewsWithIds, passes them to the base constructor, tags
 * the root with this binding and marks it dirty. executeBindings then just takes and clears the
 * flags, since nothing in the layout is driven by data.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdarix.healthywater.R;

public class NoneDeviceBindingImpl extends NoneDeviceBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * -1 marks every bit dirty until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is the root and the six ids take slots 1 to 6, so mapBindings is asked for 7
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.space_title_view, 3);
        sViewsWithIds.put(R.id.realize_text, 4);
        sViewsWithIds.put(R.id.click_text, 5);
        sViewsWithIds.put(R.id.mall_text, 6);
    }

    public NoneDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NoneDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base parameters in that type's alphabetical order, not slot order: back
        // 1, click 5, mall 6, realize 4, space 3, title 2.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1], (TextView) bindings[5]
                , (TextView) bindings[6], (TextView) bindings[4]
                , (View) bindings[3], (TextView) bindings[2]
        );
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then stores this binding on the root.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit in use, and hasPendingBindings stays true until executeBindings
            // zeroes it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a later invalidation is kept for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
