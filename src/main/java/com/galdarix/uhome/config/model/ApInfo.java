/*
 * Serializable record of one visible network's SSID, password and encryption type. The class
 * offers no setter or constructor argument, so a plain new instance returns null from every
 * getter.
 */
package com.galdarix.uhome.config.model;

import com.galdarix.uhome.usdk.api.uSDKApEncryptionTypeConst;

import java.io.Serializable;

/** A Wi-Fi network a device in configuration mode can see. */
public class ApInfo implements Serializable {
    private String ssid;
    private String password;
    private uSDKApEncryptionTypeConst encryptionType;

    public String getSsid() { return ssid; }

    public String getPassword() { return password; }

    public uSDKApEncryptionTypeConst getEncryptionType() { return encryptionType; }
}
