/*
 * Base holder for a configuring device's identifier, extended by DeviceConfigInfo; deviceId stays
 * null until it is set.
 */
package com.galdarix.uhome.config.entity;

/** The identity a device in configuration mode reports. */
public class DeviceBaseInfo {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
