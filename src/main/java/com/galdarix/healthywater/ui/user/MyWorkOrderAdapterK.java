package com.galdarix.healthywater.ui.user;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galdarix.uhome.uhdevice.UHDevice;

import kotlin.NotImplementedError;

public final class MyWorkOrderAdapterK extends BaseQuickAdapter {

    protected void convertItem(BaseViewHolder baseViewHolder, UHDevice deviceData) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    /**
     * Every item must be a UHDevice. Anything else fails this cast with ClassCastException before
     * convertItem runs.
     */
    @Override
    public void convert(BaseViewHolder helper, Object deviceData) {
        convertItem(helper, (UHDevice) deviceData);
    }

    protected MyWorkOrderAdapterK() {
        super(0);
    }
}
