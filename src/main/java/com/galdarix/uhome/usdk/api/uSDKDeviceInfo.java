/*
 * Serializable identity record. The getters are public, but the setters for device id and uplus id
 * are protected, so only the package and subclasses change them after construction; softwareType
 * has no setter at all.
 */
package com.galdarix.uhome.usdk.api;

import java.io.Serializable;

/** A device's identity as the SDK and the cloud know it: device id, uplus (type) id, software type. */
public class uSDKDeviceInfo implements Serializable {
    private String deviceId;
    private String uplusId;
    private String softwareType;
    private boolean online;

    public uSDKDeviceInfo() {
    }

    public uSDKDeviceInfo(String deviceId, String uplusId, boolean online) {
        // Delegates with a null softwareType, so getSoftwareType returns null for objects built
        // this way.
        this(deviceId, uplusId, null, online);
    }

    public uSDKDeviceInfo(String deviceId, String uplusId, String softwareType, boolean online) {
        this.deviceId = deviceId;
        this.uplusId = uplusId;
        this.softwareType = softwareType;
        this.online = online;
    }

    public String getDeviceId() {
        return deviceId;
    }

    protected void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUplusId() {
        return uplusId;
    }

    protected void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getSoftwareType() {
        return softwareType;
    }
}
