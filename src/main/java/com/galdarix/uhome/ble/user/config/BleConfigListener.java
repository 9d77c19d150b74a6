/*
 * Receives a device's mac, device type id and status string for each device update.
 */
package com.galdarix.uhome.ble.user.config;

public interface BleConfigListener {
    void onDeviceUpdate(String mac, String deviceTypeId, String status);
}
