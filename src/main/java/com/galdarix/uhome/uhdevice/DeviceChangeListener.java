/*
 * Listener contract for devices being added or removed, given either as lists of SDK devices or as
 * single device IDs.
 */
package com.galdarix.uhome.uhdevice;

import com.galdarix.uhome.usdk.api.uSDKDevice;

import java.util.List;

/**
 * 设备变化监听
 */

public interface DeviceChangeListener {
    void onDevicesAdded(List<uSDKDevice> devices);

    void onDeviceIdAdded(String deviceId);

    void onDevicesRemoved(List<uSDKDevice> devices);

    void onDeviceIdRemoved(String deviceId);
}
