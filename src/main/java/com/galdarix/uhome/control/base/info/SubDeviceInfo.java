/*
 * Immutable holder of a sub-device's numeric id, created by ControlDevice.setSubId.
 */
package com.galdarix.uhome.control.base.info;

public class SubDeviceInfo {
    private final int subId;

    public SubDeviceInfo(int subId) {
        this.subId = subId;
    }

    public int getSubId() {
        return subId;
    }
}
