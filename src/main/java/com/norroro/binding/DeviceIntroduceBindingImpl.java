/*
 * Shows a device type on the fragment_device_introduce layout: the first entry of the
 * DeviceTypeEntity's config image list is loaded into deviceImage, its name goes into nameText,
 * and a Boolean flag enables or disables actionButton. Each setter stores its value, sets a dirty
 * bit (0x1 enabled, 0x2 deviceType, 0x4 full refresh) and asks for a rebind. executeBindings then
 * takes and clears the bits under the object's lock and rewrites only the views whose inputs are
 * dirty. Neither variable is observed, so a change inside an entity shows only after the entity is
 * passed to setDeviceType again.
 */
package com.norroro.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.galdarix.healthywater.R;

public class DeviceIntroduceBindingImpl extends FragmentDeviceIntroduceBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression get slots 4 to 9; slots 0 to 3 are the root and the
        // three views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.count_down_text, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.tip_text, 6);
        sViewsWithIds.put(R.id.device_layout, 7);
        sViewsWithIds.put(R.id.device_background_image, 8);
        sViewsWithIds.put(R.id.type_text, 9);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public DeviceIntroduceBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // mapBindings fills a 10-slot array indexed by these slot numbers, and the private
        // constructor casts each slot into its view field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DeviceIntroduceBindingImpl(android.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (com.galdarix.healthywater.widget.HSquareImageView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // The layout tags only mark these views for mapBindings; once the views sit in fields the
        // tags are cleared.
        this.deviceImage.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes all three bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only ids 9 (enabled) and 10 (deviceType) belong to this layout, and any other id returns
        // false; a value of the wrong type throws ClassCastException at the cast.
        if (9 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (10 == variableId) {
            setDeviceType((com.galdarix.healthywater.data.entity.DeviceTypeEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        // A null is accepted here; executeBindings unboxes it to false, which disables the button.
        this.enabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setDeviceType(@Nullable com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType) {
        this.deviceType = deviceType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so no change report can ask for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under one lock means a bit set by a setter during this pass
            // stays for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deviceTypeConfigImgs0 = null;
        java.lang.String deviceTypeName = null;
        java.lang.Boolean enabled = this.enabled;
        com.galdarix.healthywater.data.entity.DeviceTypeEntity deviceType = this.deviceType;
        boolean enabledSafeUnbox = false;
        java.util.List<java.lang.String> deviceTypeConfigImgs = null;

        if ((dirtyFlags & 0x5L) != 0) {

                // read safeUnbox(enabled)
                enabledSafeUnbox = android.databinding.ViewDataBinding.safeUnbox(enabled);
        }
        // Mask 0x6 is the deviceType or full-refresh bit. A null entity, or a null image list,
        // leaves the URL null, and a null entity also leaves the name null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (deviceType != null) {
                    // read deviceType.configImgs
                    deviceTypeConfigImgs = deviceType.getConfigImgs();
                    // read deviceType.name
                    deviceTypeName = deviceType.getName();
                }


                if (deviceTypeConfigImgs != null) {
                    // read deviceType.configImgs[0]
                    deviceTypeConfigImgs0 = getFromList(deviceTypeConfigImgs, 0);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            com.norroro.archs.adapter.BindingAdapters.loadImage(this.deviceImage, deviceTypeConfigImgs0, getDrawableFromResource(this.deviceImage, R.drawable.icon_place_holder), getDrawableFromResource(this.deviceImage, R.drawable.icon_place_holder));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, deviceTypeName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Example: setEnabled(null) leaves flags 0x1; 0x1 & 0x5 is nonzero, so the button is
            // disabled, while 0x1 & 0x6 is 0 and image and name stay untouched.
            this.actionButton.setEnabled(enabledSafeUnbox);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
