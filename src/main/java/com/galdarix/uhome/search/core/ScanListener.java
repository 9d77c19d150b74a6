/*
 * Told when a scan finds a device and when a device drops out.
 */
package com.galdarix.uhome.search.core;

public interface ScanListener {
    void onDeviceScanned(ScanDevice device);

    void onDeviceRemoved(ScanDevice device);
}
