/*
 * Binds a layout whose only mapped view is a WSquareCardView root, extending AddDeviceBinding.
 * setVariable accepts the same device id as the item binding and forwards it to setDevice.
 * setDevice only stores the device: it sets no dirty bit, sends no property change and requests no
 * rebind. executeBindings clears the pending flags and writes nothing to the card, so the stored
 * device never reaches the view through this class.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class DeviceSquareCardBinding extends AddDeviceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final com.galdarix.healthywater.widget.WSquareCardView cardView;

    static {
        sIncludes = null;
        // There are no id-only views, so mapBindings needs just one slot, for the root card.
        sViewsWithIds = null;
    }

    public DeviceSquareCardBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private DeviceSquareCardBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.cardView = (com.galdarix.healthywater.widget.WSquareCardView) bindings[0];
        this.cardView.setTag(null);
        setRootTag(root);
        // Sets flag 0x2 and schedules the first pass, which does nothing except clear the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // An unknown id returns false, and a value that is not a UHDevice throws
        // ClassCastException at the cast.
        if (36 == variableId) {
            setDevice((com.galdarix.uhome.uhdevice.UHDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable com.galdarix.uhome.uhdevice.UHDevice device) {
        this.device = device;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is what makes hasPendingBindings return false after a pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}
