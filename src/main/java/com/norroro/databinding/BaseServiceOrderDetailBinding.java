/*
 * Holds the views of the service order detail screen and the ServiceOrderInfo model that a
 * concrete subclass shows in them. The protected constructor copies each view argument into the
 * public final field of the same name. A subclass must therefore pass the 28 views in exactly the
 * parameter order. The model lives in mServiceOrderInfo. The abstract setServiceOrderInfo is where
 * a subclass stores it, and getServiceOrderInfo hands back whatever was stored, which is null
 * until then.
 */
package com.norroro.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galdarix.healthywater.data.ServiceOrderInfo;

/**
 * Base of the service order detail binding (R.layout.activity_service_order_detail): its views, in
 * the order the concrete binding passes them, and the order it shows.
 */
public abstract class BaseServiceOrderDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView addressDetailText;
    @NonNull
    public final TextView addressValueText;
    @NonNull
    public final TextView brandText;
    @NonNull
    public final TextView brandValueText;
    @NonNull
    public final TextView contactPersonText;
    @NonNull
    public final TextView contactPersonValueText;
    @NonNull
    public final TextView contactPhoneText;
    @NonNull
    public final TextView contactPhoneValueText;
    @NonNull
    public final TextView createTimeText;
    @NonNull
    public final TextView createTimeValueText;
    @NonNull
    public final TextView expectTimeText;
    @NonNull
    public final TextView expectTimeValueText;
    @NonNull
    public final TextView faultTypeText;
    @NonNull
    public final TextView faultTypeValueText;
    /**
     * A ConstraintLayout guideline, held like the other views; it positions views rather than
     * showing data.
     */
    @NonNull
    public final android.support.constraint.Guideline left14Guide;
    @NonNull
    public final TextView orderNumText;
    @NonNull
    public final TextView orderNumValueText;
    @NonNull
    public final TextView orderStatusText;
    @NonNull
    public final TextView orderStatusValueText;
    @NonNull
    public final TextView remarkText;
    @NonNull
    public final TextView remarkValueText;
    @NonNull
    public final android.support.constraint.Guideline right14Guide;
    @NonNull
    public final TextView serviceAddressText;
    @NonNull
    public final TextView serviceAddressValueText;
    @NonNull
    public final android.widget.Button submitButton;
    /**
     * Typed as a plain View, not a nested binding, so this class has no typed fields for the
     * included title's own views.
     */
    @NonNull
    public final View titleInclude;
    @NonNull
    public final TextView typeText;
    @NonNull
    public final TextView typeValueText;
    /**
     * Protected, so subclasses and this package can write it directly; it is null until set.
     */
    @Nullable
    protected ServiceOrderInfo mServiceOrderInfo;

    /**
     * localFieldCount goes straight to ViewDataBinding, where it sizes the observer slots. 24 of
     * the 28 view parameters are TextView, so swapping two of them in a subclass call still
     * compiles and silently puts views in the wrong fields.
     */
    protected BaseServiceOrderDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView addressDetailText,
            TextView addressValueText,
            TextView brandText,
            TextView brandValueText,
            TextView contactPersonText,
            TextView contactPersonValueText,
            TextView contactPhoneText,
            TextView contactPhoneValueText,
            TextView createTimeText,
            TextView createTimeValueText,
            TextView expectTimeText,
            TextView expectTimeValueText,
            TextView faultTypeText,
            TextView faultTypeValueText,
            android.support.constraint.Guideline left14Guide,
            TextView orderNumText,
            TextView orderNumValueText,
            TextView orderStatusText,
            TextView orderStatusValueText,
            TextView remarkText,
            TextView remarkValueText,
            android.support.constraint.Guideline right14Guide,
            TextView serviceAddressText,
            TextView serviceAddressValueText,
            android.widget.Button submitButton,
            View titleInclude,
            TextView typeText,
            TextView typeValueText) {
        // Java requires the superclass call before any field is assigned, so the views are stored
        // only after ViewDataBinding is set up.
        super(bindingComponent, root, localFieldCount);
        this.addressDetailText = addressDetailText;
        this.addressValueText = addressValueText;
        this.brandText = brandText;
        this.brandValueText = brandValueText;
        this.contactPersonText = contactPersonText;
        this.contactPersonValueText = contactPersonValueText;
        this.contactPhoneText = contactPhoneText;
        this.contactPhoneValueText = contactPhoneValueText;
        this.createTimeText = createTimeText;
        this.createTimeValueText = createTimeValueText;
        this.expectTimeText = expectTimeText;
        this.expectTimeValueText = expectTimeValueText;
        this.faultTypeText = faultTypeText;
        this.faultTypeValueText = faultTypeValueText;
        this.left14Guide = left14Guide;
        this.orderNumText = orderNumText;
        this.orderNumValueText = orderNumValueText;
        this.orderStatusText = orderStatusText;
        this.orderStatusValueText = orderStatusValueText;
        this.remarkText = remarkText;
        this.remarkValueText = remarkValueText;
        this.right14Guide = right14Guide;
        this.serviceAddressText = serviceAddressText;
        this.serviceAddressValueText = serviceAddressValueText;
        this.submitButton = submitButton;
        this.titleInclude = titleInclude;
        this.typeText = typeText;
        this.typeValueText = typeValueText;
    }

    /**
     * getServiceOrderInfo only returns mServiceOrderInfo, so it reports a value only if the
     * implementation of this method assigns that field.
     */
    public abstract void setServiceOrderInfo(@Nullable ServiceOrderInfo serviceOrderInfo);

    @Nullable
    public ServiceOrderInfo getServiceOrderInfo() {
        // Returns the stored reference itself, which may be null.
        return mServiceOrderInfo;
    }
}
