package com.galdarix.uhome.search.core;

import com.galdarix.uhome.base.api.DeviceInfo2;

/** Devices the LAN search finds, updates and loses. */
public interface SearchListener {
    void onDeviceAdded(DeviceInfo2 device);

    void onDeviceUpdated(DeviceInfo2 device);

    void onDeviceRemoved(DeviceInfo2 device, int reason);
}
