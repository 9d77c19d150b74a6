/*
 * Receives device updates, and removals by device id with an integer code.
 */
package com.galdarix.uhome.search.event;

import com.galdarix.uhome.base.api.DeviceInfo;

public interface DeviceEventListener {
    void onDeviceUpdated(DeviceInfo device);

    void onDeviceRemoved(String deviceId, int errorCode);
}
