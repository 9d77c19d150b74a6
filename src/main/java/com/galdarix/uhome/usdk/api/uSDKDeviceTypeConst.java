/*
 * With only two constants, every name except ALL_TYPE and UNKNOWN resolves to UNKNOWN, and so does
 * null, which valueOf rejects.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceTypeConst {
    ALL_TYPE, UNKNOWN;

    /** By name; a type this SDK does not list is UNKNOWN. */
    public static uSDKDeviceTypeConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return UNKNOWN;
        }
    }
}
