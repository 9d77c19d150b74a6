/*
 * Binds a layout of five views under a ConstraintLayout root, with no variables and no observed
 * fields. The constructor gets the views by slot through sViewsWithIds and passes them to the
 * superclass. It then tags the root and calls invalidateAll, which sets the one dirty bit and
 * requests a rebind. executeBindings only takes and clears that bit, because no view depends on
 * data, and hasPendingBindings reports true until then.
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

public class AboutBindingImpl extends AboutUsBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    /**
     * Starts at -1 so every bit reads as dirty, until the constructor's invalidateAll narrows the
     * flags to 0x1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
        // and these ids take slots 1 to 5, which is why the constructor asks for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_image, 1);
        sViewsWithIds.put(R.id.app_logo_image, 2);
        sViewsWithIds.put(R.id.app_name_text, 3);
        sViewsWithIds.put(R.id.version_text, 4);
        sViewsWithIds.put(R.id.copyright_text, 5);
    }

    public AboutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AboutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches. The views go in the
        // superclass's parameter order, not slot order: slots 2, 3, 1, 5, 4.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2], (TextView) bindings[3]
                , (ImageView) bindings[1], (TextView) bindings[5]
                , (TextView) bindings[4]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag after mapping, then setRootTag stores this binding on the root
        // view.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags locks on this, so a bit marked from another thread
        // is not lost.
        synchronized (this) {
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
            // Copies and zeroes the flags under the lock, so a change marked after this point
            // stays for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
