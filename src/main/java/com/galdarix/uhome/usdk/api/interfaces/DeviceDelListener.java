/*
 * Single callback receiving the id of a deleted device.
 */
package com.galdarix.uhome.usdk.api.interfaces;

public interface DeviceDelListener {
    void onDeviceDel(String deviceId);
}
