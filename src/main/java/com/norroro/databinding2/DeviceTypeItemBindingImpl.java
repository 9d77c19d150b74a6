/*
 * Keeps the device image and name views in step with a DeviceTypeEntity. setDeviceType, or
 * setVariable with the matching id, stores the entity, sets bit 0x1 of mDirtyFlags and asks for a
 * rebind. invalidateAll sets bit 0x2 and also asks for a rebind. executeBindings then takes and
 * clears the flags under the object lock; if either bit was set, it reads the image and name from
 * the entity and pushes them to the views. Every access to mDirtyFlags is synchronized on this, so
 * a flag set by a setter is not lost while executeBindings clears them.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class DeviceTypeItemBindingImpl extends DeviceTypeItemBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only add_image is found by id, and it fills slot 3 of the bindings array. The root fills
        // slot 0, and the two bound views fill slots 1 and 2 through their layout tags.
        sViewsWithIds.put(R.id.add_image, 3);
    }
    // views
    @NonNull
    private final com.galdarix.healthywater.widget.WSquareConstraintLayout rootLayout;

    public DeviceTypeItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy under root and fills a four-slot array, which the
        // private constructor then casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeviceTypeItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.galdarix.healthywater.widget.HSquareImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The tags were needed only to locate these views during mapping, so they are reset to
        // null once the views are held in fields.
        this.deviceImage.setTag(null);
        this.rootLayout = (com.galdarix.healthywater.widget.WSquareConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deviceName.setTag(null);
        setRootTag(root);
        // Schedules a first bind, so the views reflect the entity (or its absence) even if
        // setDeviceType is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here: executeBindings tests 0x1 and 0x2 together
                // through the mask 0x3, so any set bit triggers a full bind.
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
        // Any other id returns false and changes nothing. A value of the wrong type for this id
        // fails with a ClassCastException at the cast.
        if (10 == variableId) {
            setDeviceType((com.galdarix.healthywater.data.entity.DeviceTypeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceType(@Nullable com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType) {
        this.deviceType = deviceType;
        synchronized(this) {
            // Uses OR so that a pending 0x2 from invalidateAll is kept rather than overwritten.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind runs, but they can already read the new entity
        // through getDeviceType.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a localFieldCount of 0 there are no observed fields, so this method always reports
        // that nothing changed.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared inside the lock. A setter that runs after this point
            // marks fresh flags and requests another rebind, instead of having its change wiped
            // out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceTypeDeviceImg = null;
        com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType = this.deviceType;
        java.lang.String deviceTypeName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null entity both locals stay null, so the image loader receives a null
                // source and the name text is cleared.
                if (deviceType != null) {
                    // read deviceType.deviceImg
                    deviceTypeDeviceImg = deviceType.getDeviceImg();
                    // read deviceType.name
                    deviceTypeName = deviceType.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same placeholder drawable fills both drawable arguments of loadImage.
            com.norroro.archs.adapter.BindingAdapters.loadImage(this.deviceImage, deviceTypeDeviceImg, getDrawableFromResource(this.deviceImage, R.drawable.icon_place_holder), getDrawableFromResource(this.deviceImage, R.drawable.icon_place_holder));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deviceName, deviceTypeName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceType
        flag 1 (0x2L): null
    flag mapping end*/
}
