/*
 * Binds a ServiceOrderInfo to the text views of the service-order detail layout using Android data
 * binding. The constructors collect the views of the inflated tree into numbered slots, hand them
 * to the base class, clear the binding tags and schedule a first bind. setServiceOrderInfo stores
 * the order, sets dirty bit 0x1 and asks for a rebind. executeBindings later takes and clears the
 * dirty bits and, if bit 0x1 or 0x2 is set, copies each order field into its TextView. The dirty
 * flags are the only mutable state shared between these methods, and every access to them is
 * synchronized on the instance.
 */
package com.norroro.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import kotlin.Pair;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.ServiceOrderInfo;

public class ServiceOrderDetailBinding extends BaseServiceOrderDetailBinding  {

    /**
     * No layouts are included, so mapBindings gets null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 13–28 of the bindings array for views that carry an id but no binding
     * expression; slot 0 is the root and slots 1–12 are the value TextViews that receive text.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_include, 13);
        sViewsWithIds.put(R.id.left_14_guide, 14);
        sViewsWithIds.put(R.id.right_14_guide, 15);
        sViewsWithIds.put(R.id.order_num_text, 16);
        sViewsWithIds.put(R.id.order_status_text, 17);
        sViewsWithIds.put(R.id.brand_text, 18);
        sViewsWithIds.put(R.id.type_text, 19);
        sViewsWithIds.put(R.id.create_time_text, 20);
        sViewsWithIds.put(R.id.expect_time_text, 21);
        sViewsWithIds.put(R.id.fault_type_text, 22);
        sViewsWithIds.put(R.id.contact_person_text, 23);
        sViewsWithIds.put(R.id.contact_phone_text, 24);
        sViewsWithIds.put(R.id.service_address_text, 25);
        sViewsWithIds.put(R.id.address_detail_text, 26);
        sViewsWithIds.put(R.id.remark_text, 27);
        sViewsWithIds.put(R.id.submit_button, 28);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root's view tree and fills 29 slots, indices 0 to 28, which is one
     * more than the highest index in sViewsWithIds.
     */
    public ServiceOrderDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 0 as the local field count because no observable fields are tracked, which is why
     * onFieldChange always returns false. The order of the casts must match the base constructor's
     * parameter order, or a view lands in the wrong field or the cast throws.
     */
    private ServiceOrderDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[7]
            , (android.support.constraint.Guideline) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[12]
            , (android.support.constraint.Guideline) bindings[15]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[10]
            , (android.widget.Button) bindings[28]
            , (android.view.View) bindings[13]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags on the bound value views once they are stored in fields.
        this.addressValueText.setTag(null);
        this.brandValueText.setTag(null);
        this.contactPersonValueText.setTag(null);
        this.contactPhoneValueText.setTag(null);
        this.createTimeValueText.setTag(null);
        this.expectTimeValueText.setTag(null);
        this.faultTypeValueText.setTag(null);
        // The root ConstraintLayout in slot 0 is not passed to the base class, so it is kept here.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.orderNumValueText.setTag(null);
        this.orderStatusValueText.setTag(null);
        this.remarkValueText.setTag(null);
        this.serviceAddressValueText.setTag(null);
        this.typeValueText.setTag(null);
        // Ties this binding to the root view, so a later bind on the same root can find it.
        setRootTag(root);
        // Sets the invalidation bit and asks for the first bind, so the views are filled even if
        // no order is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing them. Bit 0x2 is the full-refresh bit;
                // executeBindings tests the mask 0x3, so either this bit or the order bit 0x1
                // causes every TextView to be rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set dirty bit means executeBindings still has work to do.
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
        // Variable id 25 is the only variable this layout accepts. Any other id returns false so
        // the caller can tell that the variable was not applied.
        if (25 == variableId) {
            // A non-null value that is not a ServiceOrderInfo throws ClassCastException in the
            // cast.
            setServiceOrderInfo((ServiceOrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setServiceOrderInfo(@Nullable ServiceOrderInfo ServiceOrderInfo) {
        // The field is written outside the lock; only the dirty flags are guarded.
        this.mServiceOrderInfo = ServiceOrderInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners of this binding under the same id 25 that setVariable
        // accepts.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change notification ever triggers a rebind
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them in one locked step. A setter that runs during the bind
        // sets fresh bits and schedules another pass instead of losing its change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String serviceOrderInfoBrandName = null;
        java.lang.String serviceOrderInfoServiceAddress = null;
        java.lang.String serviceOrderInfoAddress = null;
        Pair<java.lang.String, java.lang.Integer> serviceOrderInfoOrderStatus = null;
        // Reads the field once, so the whole pass works from one object even if a setter replaces
        // it meanwhile.
        com.galdarix.healthywater.data.ServiceOrderInfo serviceOrderInfo = mServiceOrderInfo;
        java.lang.String serviceOrderInfoAppointmentTime = null;
        java.lang.String serviceOrderInfoCreatedAt = null;
        java.lang.String serviceOrderInfoPhone = null;
        java.lang.String serviceOrderInfoCustomerName = null;
        java.lang.String serviceOrderInfoType = null;
        java.lang.String serviceOrderInfoDescription = null;
        java.lang.String serviceOrderInfoId = null;
        java.lang.String serviceOrderInfoOrderServiceType = null;
        java.lang.String serviceOrderInfoStatusStatus = null;

        // The mask 0x3 covers both bits. After the constructor the flags are 0x2, and 0x2 & 0x3 =
        // 2, so the first pass writes every view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null order every local stays null, and each TextView is then given null
                // text, which clears it.
                if (serviceOrderInfo != null) {
                    // read serviceOrderInfo.brandName
                    serviceOrderInfoBrandName = serviceOrderInfo.getBrandName();
                    // read serviceOrderInfo.serviceAddress
                    serviceOrderInfoServiceAddress = serviceOrderInfo.getServiceAddress();
                    // read serviceOrderInfo.address
                    serviceOrderInfoAddress = serviceOrderInfo.getAddress();
                    // read serviceOrderInfo.orderStatus
                    serviceOrderInfoOrderStatus = serviceOrderInfo.getOrderStatus();
                    // read serviceOrderInfo.appointmentTime
                    serviceOrderInfoAppointmentTime = serviceOrderInfo.getAppointmentTime();
                    // read serviceOrderInfo.createdAt
                    serviceOrderInfoCreatedAt = serviceOrderInfo.getCreatedAt();
                    // read serviceOrderInfo.phone
                    serviceOrderInfoPhone = serviceOrderInfo.getPhone();
                    // read serviceOrderInfo.customerName
                    serviceOrderInfoCustomerName = serviceOrderInfo.getCustomerName();
                    // read serviceOrderInfo.type
                    serviceOrderInfoType = serviceOrderInfo.getType();
                    // read serviceOrderInfo.description
                    serviceOrderInfoDescription = serviceOrderInfo.getDescription();
                    // read serviceOrderInfo.id
                    serviceOrderInfoId = serviceOrderInfo.getId();
                    // read serviceOrderInfo.orderServiceType
                    serviceOrderInfoOrderServiceType = serviceOrderInfo.getOrderServiceType();
                }


                // The order status is a Pair, and only its first element, the String, is shown.
                // The Integer second element is not used here.
                if (serviceOrderInfoOrderStatus != null) {
                    // read serviceOrderInfo.orderStatus.getFirst()
                    serviceOrderInfoStatusStatus = serviceOrderInfoOrderStatus.getFirst();
                }
        }
        // Uses the same mask as the read block, so the views are written exactly when their values
        // were read.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText does not set the text again when it equals the
            // current text, which avoids needless layout passes.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addressValueText, serviceOrderInfoAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.brandValueText, serviceOrderInfoBrandName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactPersonValueText, serviceOrderInfoCustomerName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactPhoneValueText, serviceOrderInfoPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createTimeValueText, serviceOrderInfoCreatedAt);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expectTimeValueText, serviceOrderInfoAppointmentTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.faultTypeValueText, serviceOrderInfoOrderServiceType);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderNumValueText, serviceOrderInfoId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.orderStatusValueText, serviceOrderInfoStatusStatus);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.remarkValueText, serviceOrderInfoDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.serviceAddressValueText, serviceOrderInfoServiceAddress);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeValueText, serviceOrderInfoType);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
