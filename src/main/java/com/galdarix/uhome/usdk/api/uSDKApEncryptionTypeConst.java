/*
 * Wi-Fi encryption kinds; getInstance maps any unmatched or null name to NONE instead of throwing.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKApEncryptionTypeConst {
    NONE, WEP, WPA, WPA2;

    public static uSDKApEncryptionTypeConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return NONE;
        }
    }
}
