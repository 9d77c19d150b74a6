/*
 * Callbacks from the LAN search; a removal carries an integer reason along with the device.
 */
package com.galdarix.uhome.search.core;

import com.galdarix.uhome.base.api.DeviceInfo;

/** Devices the LAN search finds, updates and loses. */
public interface SearchListener {
    void onDeviceAdded(DeviceInfo device);

    void onDeviceUpdated(DeviceInfo device);

    void onDeviceRemoved(DeviceInfo device, int reason);
}
