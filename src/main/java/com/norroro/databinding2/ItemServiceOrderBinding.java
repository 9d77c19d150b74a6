/*
 * Exposes the item_service_order layout as ten final TextView references plus one ServiceOrderInfo
 * variable. The concrete binding finds the views and passes them to the constructor in a fixed
 * order. The static inflate and bind overloads create or attach a binding for that layout,
 * substituting the default DataBindingComponent where none is given. The order data arrives
 * through setServiceOrderInfo, which the subclass implements, and the views are reachable here for
 * callers that set text themselves.
 */
package com.norroro.databinding2;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdarix.healthywater.R;
import com.galdarix.healthywater.data.ServiceOrderInfo;

public abstract class ItemServiceOrderBinding extends ViewDataBinding {

    /**
     * The order the row shows; it is null until it is set and may be set back to null.
     */
    @Bindable
    protected ServiceOrderInfo serviceOrderInfo;

    /**
     * All ten views are TextViews held in final fields, and the constructor is the only place they
     * are assigned.
     */
    @NonNull
    public final TextView contactText;

    @NonNull
    public final TextView customerNameText;

    @NonNull
    public final TextView expectTimeText;

    @NonNull
    public final TextView appointmentTimeText;

    @NonNull
    public final TextView faultTypeText;

    @NonNull
    public final TextView faultTypeValueText;

    @NonNull
    public final TextView serviceTypeText;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView orderStatusText;

    @NonNull
    public final TextView createdAtText;

    /**
     * Arguments are assigned by position and all share the TextView type. A swapped pair in a
     * subclass call compiles, but its text lands in the wrong views.
     */
    protected ItemServiceOrderBinding(DataBindingComponent __bindingComponent, View __root, int __localFieldCount, TextView contactText, TextView customerNameText, TextView expectTimeText, TextView appointmentTimeText, TextView faultTypeText, TextView faultTypeValueText, TextView serviceTypeText, TextView idText, TextView orderStatusText, TextView createdAtText) {
        super(__bindingComponent, __root, __localFieldCount);
        this.contactText = contactText;
        this.customerNameText = customerNameText;
        this.expectTimeText = expectTimeText;
        this.appointmentTimeText = appointmentTimeText;
        this.faultTypeText = faultTypeText;
        this.faultTypeValueText = faultTypeValueText;
        this.serviceTypeText = serviceTypeText;
        this.idText = idText;
        this.orderStatusText = orderStatusText;
        this.createdAtText = createdAtText;
    }

    @Nullable
    public ServiceOrderInfo getServiceOrderInfo() {
        return this.serviceOrderInfo;
    }

    public abstract void setServiceOrderInfo(@Nullable ServiceOrderInfo serviceOrderInfo);

    @NonNull
    public static ItemServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Every static factory ends here or in the two-argument overload, and both pass
        // R.layout.item_service_order, so the binding returned matches that layout.
        return DataBindingUtil.<ItemServiceOrderBinding>inflate(inflater, R.layout.item_service_order, root, attachToRoot, component);
    }

    @NonNull
    public static ItemServiceOrderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent with attachToRoot false yields a detached hierarchy whose root lacks
        // parent layout params.
        return DataBindingUtil.<ItemServiceOrderBinding>inflate(inflater, R.layout.item_service_order, null, false, component);
    }

    @NonNull
    public static ItemServiceOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil.getDefaultComponent(), which is null
        // unless one was configured.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemServiceOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemServiceOrderBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The cast depends on the view having been inflated from item_service_order, since the
        // layout id selects the binding type.
        return (ItemServiceOrderBinding)bind(component, view, R.layout.item_service_order);
    }

    public static ItemServiceOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

}
