/*
 * Connection states a ControlDevice moves through, plus a lenient lookup by the names used in
 * native notifications.
 */
package com.galdarix.uhome.control.base.device;

public enum DeviceStatus {
    STATUS_OFFLINE, STATUS_UNCONNECT, STATUS_CONNECTING, STATUS_CONNECTED, STATUS_READY;

    /** By name, as the native notifications spell it; unknown names are offline. */
    public static DeviceStatus getInstance(String name) {
        try {
            return valueOf(name);
        } catch (Exception e) {
            return STATUS_OFFLINE;
        }
    }
}
