/*
 * Implements the service order row binding. The constructor maps the hierarchy into 11 slots,
 * gives the ten TextViews to the base class and keeps the root ConstraintLayout.
 * setServiceOrderInfo and invalidateAll set bits in mDirtyFlags under the object's lock and
 * request a rebind. executeBindings then takes and clears those bits and copies the customer name,
 * id, appointment time and creation time into four text views. The other text views are never
 * written by this class.
 */
package com.norroro.databinding2;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.ServiceOrderInfo;

public class ItemServiceOrderBindingImpl extends ItemServiceOrderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 10 are filled by id lookup for views without binding expressions; slot 0 is
        // the root and slots 1 to 4 are the expression-bound text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.id_text, 5);
        sViewsWithIds.put(R.id.expect_time_text, 6);
        sViewsWithIds.put(R.id.fault_type_text, 7);
        sViewsWithIds.put(R.id.fault_type_value_text, 8);
        sViewsWithIds.put(R.id.contact_text, 9);
        sViewsWithIds.put(R.id.order_status_text, 10);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public ItemServiceOrderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, four expression-bound text views and six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemServiceOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 because nothing observable is watched. Each index must name the slot
        // mapBindings filled for that view.
        super(bindingComponent, root, 0
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            );

        // The bound views' tags served only to locate them in mapBindings and are cleared once the
        // references are held.
        this.customerNameText.setTag(null);
        this.appointmentTimeText.setTag(null);
        this.idText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.createdAtText.setTag(null);
        // initialize
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and lies within the 0x3 mask that executeBindings
                // checks, so every bound view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Starts true: mDirtyFlags begins as all ones, so the binding reports pending work
            // until its first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 31 is the id shared with notifyPropertyChanged in setServiceOrderInfo. Other ids return
        // false, and a value of another type under 31 fails the cast.
        if (31 == variableId) {
            setServiceOrderInfo((com.galdarix.healthywater.data.ServiceOrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceOrderInfo(@Nullable ServiceOrderInfo serviceOrderInfo) {
        // The field is written before the bit is set, so the pass requested below reads the new
        // order, not a stale one.
        this.serviceOrderInfo = serviceOrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen under one lock, so a setter running concurrently keeps
            // its bit for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galdarix.healthywater.data.ServiceOrderInfo serviceOrderInfo = this.serviceOrderInfo;
        java.lang.String serviceOrderInfoCustomerName = null;
        java.lang.String serviceOrderInfoId = null;
        java.lang.String serviceOrderInfoAppointmentTime = null;
        java.lang.String serviceOrderInfoCreatedAt = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null order leaves all four strings null, so the pass clears those views
                // instead of keeping the previous order's text.
                if (serviceOrderInfo != null) {
                    // read serviceOrderInfo.customerName
                    serviceOrderInfoCustomerName = serviceOrderInfo.getCustomerName();
                    // read serviceOrderInfo.id
                    serviceOrderInfoId = serviceOrderInfo.getId();
                    // read serviceOrderInfo.appointmentTime
                    serviceOrderInfoAppointmentTime = serviceOrderInfo.getAppointmentTime();
                    // read serviceOrderInfo.createdAt
                    serviceOrderInfoCreatedAt = serviceOrderInfo.getCreatedAt();
                }
        }
        // After setServiceOrderInfo only 0x1 is set, and 0x1 & 0x3 is nonzero, so all four views
        // are rewritten together.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.customerNameText, serviceOrderInfoCustomerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.appointmentTimeText, serviceOrderInfoAppointmentTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, serviceOrderInfoId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createdAtText, serviceOrderInfoCreatedAt);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serviceOrderInfo
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind here.
        return false;
    }
}
