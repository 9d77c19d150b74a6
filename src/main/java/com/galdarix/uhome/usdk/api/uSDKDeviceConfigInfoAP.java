/*
 * Immutable after construction: all three fields are final and set without checks, so any of them
 * may be null, and the getters return them as given.
 */
package com.galdarix.uhome.usdk.api;

/** A Wi-Fi network seen by a device in configuration mode. */
public class uSDKDeviceConfigInfoAP {
    private final String ssid;
    private final String password;
    private final uSDKApEncryptionTypeConst encryptionType;

    public uSDKDeviceConfigInfoAP(String ssid, String password, uSDKApEncryptionTypeConst encryptionType) {
        this.ssid = ssid;
        this.password = password;
        this.encryptionType = encryptionType;
    }

    public String getSsid() { return ssid; }

    public String getPassword() { return password; }

    public uSDKApEncryptionTypeConst getEncryptionType() { return encryptionType; }
}
