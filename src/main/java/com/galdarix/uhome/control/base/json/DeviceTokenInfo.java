/*
 * Read-only pair of a device id and its token, with no setters, delivered in arrays by
 * DeviceTokenCallback.
 */
package com.galdarix.uhome.control.base.json;

/** A device the user is authorised for, with its token. */
public class DeviceTokenInfo {
    private String deviceId;
    private String token;

    public String getDeviceId() {
        return deviceId;
    }

    public String getToken() {
        return token;
    }
}
