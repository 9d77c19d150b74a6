package com.galdarix.uhome.search.event;

import com.galdarix.uhome.base.api.DeviceInfo2;

public interface DeviceEventListener {
    void onDeviceUpdated(DeviceInfo2 device);

    void onDeviceRemoved(String deviceId, int errorCode);
}
