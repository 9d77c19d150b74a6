/*
 * Wraps the DeviceInfo list returned by the device-list calls; the list stays null until
 * setDeviceinfos runs.
 */
package com.galdarix.healthywater.data.bean;

import java.util.List;

public final class DevicesResult {
    private List<DeviceInfo> deviceinfos;

    public final List<DeviceInfo> getDeviceinfos() {
        return deviceinfos;
    }

    public final void setDeviceinfos(List<DeviceInfo> deviceinfos) {
        this.deviceinfos = deviceinfos;
    }
}
