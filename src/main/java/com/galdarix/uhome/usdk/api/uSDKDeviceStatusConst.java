/*
 * Online status stages from offline to ready; getInstance turns any unmatched or null name into
 * STATUS_OFFLINE.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceStatusConst {
    STATUS_OFFLINE, STATUS_UNCONNECT, STATUS_CONNECTING, STATUS_CONNECTED, STATUS_READY;

    public static uSDKDeviceStatusConst getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return STATUS_OFFLINE;
        }
    }
}
