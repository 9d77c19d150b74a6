/*
 * Shows the device's name in the row's one bound text view and keeps the image and buttons as
 * plain lookups. setDevice, directly or through setVariable, stores the device and sets bit 0x1,
 * and invalidateAll sets bit 0x2; either bit makes executeBindings write the name. mapBindings
 * fills five slots: the root and the name text are found by their tags, and the other three by the
 * ids below.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;
import com.galdarix.uhome.uhdevice.UHDevice;

public class ItemManageDeviceBindingImpl extends ItemManageDeviceBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 must match the casts in the private constructor; slot 1, the name text, is
        // found by its tag.
        sViewsWithIds.put(R.id.device_image, 2);
        sViewsWithIds.put(R.id.update_name_button, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView nameText;

    public ItemManageDeviceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemManageDeviceBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        ((View) bindings[0]).setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // 36 is the only id accepted here; its value is cast to UHDevice, so another type for that
        // id throws ClassCastException.
        if (36 == variableId) {
            setDevice((UHDevice) variable);
            return true;
        }
        return false;
    }

    public void setDevice(@Nullable UHDevice device) {
        this.mDevice = device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UHDevice device = mDevice;
        // 0x3 catches a new device or a full refresh. For example, invalidateAll then setDevice(d)
        // leave the flags at 0x3, and the text becomes d's name; a null device sets it to null.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, device == null ? null : device.getName());
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
    flag mapping end*/
}
