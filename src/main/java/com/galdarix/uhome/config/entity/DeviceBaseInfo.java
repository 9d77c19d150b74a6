package com.galdarix.uhome.config.entity;

import java.io.Serializable;

/** The identity a device in configuration mode reports. */
public class DeviceBaseInfo implements Serializable {
    private String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
