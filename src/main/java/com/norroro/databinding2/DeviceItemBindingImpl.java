/*
 * Turns a UHDevice into the card's name text, wifi icon and alarm label background. setDevice
 * stores the device, sets bit 0x1 under the lock and schedules a rebind, while invalidateAll sets
 * bit 0x2. In executeBindings, either bit (mask 0x3) is a reason to recompute all three views. A
 * status of 4 selects the green wifi icon and forces the alarm label to its highlighted shape;
 * otherwise the label follows device.isAlarmOn. The constructor's casts depend on the mapBindings
 * slot order.
 */
package com.norroro.databinding2;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.galdarix.healthywater.R;

public class DeviceItemBindingImpl extends DeviceItemBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final com.galdarix.healthywater.widget.WSquareCardView rootCard;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids have no binding expressions. They take slots 4 to 6 of the 7-slot array, after
        // the root card (0) and the bound views (1 to 3).
        sViewsWithIds.put(R.id.left_10_guide, 4);
        sViewsWithIds.put(R.id.center_guide, 5);
        sViewsWithIds.put(R.id.device_image, 6);
    }

    public DeviceItemBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DeviceItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 feeds centerGuide and slot 4 feeds leftGuide, following the put calls in the
        // static block.
        super(bindingComponent, root, 0
            , (android.support.constraint.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.support.constraint.Guideline) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            );
        this.rootCard = (com.galdarix.healthywater.widget.WSquareCardView) bindings[0];
        this.rootCard.setTag(null);
        this.nameText.setTag(null);
        this.alarmLabel.setTag(null);
        this.wifiImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2 alone, which still falls inside the 0x3
                // mask that gates every view update.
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
        // Only this one id is accepted; any other id returns false and leaves the device
        // unchanged.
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
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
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
            // Snapshots and clears the flags under the lock, so a concurrent setDevice sets new
            // bits for the next pass.
            mDirtyFlags = 0;
        }
        com.galdarix.uhome.uhdevice.UHDevice device = this.device;
        java.lang.String deviceName = null;
        int deviceStatus = 0;
        boolean deviceStatusReady = false;
        boolean deviceIsAlarmOn = false;
        android.graphics.drawable.Drawable alarmLabelDrawableShape31cc367DrawableShape335B99 = null;
        android.graphics.drawable.Drawable wifiImageDrawableIconWifiGreenDrawableIconWifiGray = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null device keeps status 0 and the name null. The card then shows null text
                // and the gray wifi icon, and since isAlarmOn is never read, the unhighlighted
                // label.
                if (device != null) {
                    // read device.status
                    deviceStatus = device.getStatus();
                    // read device.name
                    deviceName = device.getName();
                }
            deviceStatusReady = deviceStatus == 4;
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceStatusReady) {
                        // These bits are set only on the local copy. Bit 0x10, set in the else
                        // branch, is what lets the isAlarmOn read below run only when status is
                        // not 4.
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
                // read (device.status == 4) ? (@drawable/icon_wifi_green) : (@drawable/icon_wifi_gray)
                wifiImageDrawableIconWifiGreenDrawableIconWifiGray = getDrawableFromResource(this.wifiImage, deviceStatusReady ? R.drawable.icon_wifi_green : R.drawable.icon_wifi_gray);
        }
        // Reads isAlarmOn only when status is not 4, which matches a short-circuit OR. For
        // example, status 4 never calls isAlarmOn, while status 2 with the alarm on gives true.
        if ((dirtyFlags & 0x10L) != 0) {
                if (device != null) {
                    // read device.isAlarmOn
                    deviceIsAlarmOn = device.isAlarmOn();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(deviceStatusReady) {
                    // Status 4 makes the OR true without the alarm read, so the label gets
                    // shape_3_1cc367.
                    deviceIsAlarmOn = true;
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(deviceIsAlarmOn) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read (device.status == 4 || device.isAlarmOn) ? (@drawable/shape_3_1cc367) : (@drawable/shape_3_99)
                alarmLabelDrawableShape31cc367DrawableShape335B99 = getDrawableFromResource(this.alarmLabel, deviceIsAlarmOn ? R.drawable.shape_3_1cc367 : R.drawable.shape_3_99);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views are rewritten together because each one derives from the single
            // device variable.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, deviceName);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.alarmLabel, alarmLabelDrawableShape31cc367DrawableShape335B99);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.wifiImage, wifiImageDrawableIconWifiGreenDrawableIconWifiGray);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
        flag 2 (0x4L): !(device.status == 4 || device.isAlarmOn)
        flag 3 (0x8L): device.status == 4 || device.isAlarmOn
        flag 4 (0x10L): device.status != 4
        flag 5 (0x20L): device.status == 4
        flag 6 (0x40L): device.status != 4
        flag 7 (0x80L): device.status == 4
    flag mapping end*/
}
