/*
 * Declares the JNI entry points for BLE search, configuration and error-info queries, which a
 * native library must implement. getTo overrides BaseNative with the fixed value 9.
 */
package com.galdarix.uhome.ble.user.service;

import com.galdarix.uhome.base.service.BaseNative;

public class BleUserNative  extends BaseNative {

    @Override
    protected int getTo() {
        return 9;
    }

    public native void init();

    public native int startSearch();

    public native int stopSearch();

    public native int startConfig(int sn, String mac, String ssid, String password);

    public native void stopConfig(String mac);

    public native void stopAllConfig();

    public native int getLastErrorInfo(int sn, String mac);

    public native void stopGetLastErrorInfo(String mac);
}
