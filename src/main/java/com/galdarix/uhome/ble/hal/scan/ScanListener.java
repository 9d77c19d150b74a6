/*
 * Callbacks for one scan's lifecycle and for each device first seen during it.
 */
package com.galdarix.uhome.ble.hal.scan;

/**
 * 描述：搜索结果回调接口
 */

public interface ScanListener {

    void onScanStarted();

    void onDeviceFound(String mac, String name, byte[] scanRecord);

    void onScanStopped();

    void onScanCanceled();

    void onScanStartFailed();

}
