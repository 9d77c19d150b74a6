/*
 * Bridges native BLE code and the Java side. The static Java methods log a request under BLE/HAL
 * and forward it to the HalCallbackRouter singleton, which stores the request's durationMs and
 * intervalMs and starts the operation on BleHal. When BleHal reports a result, the router calls
 * the matching native resp method and echoes those two timing values back. A result is passed on
 * only if a request was made for the same key first, so call order matters. The router's initHal
 * calls init.
 */
package com.galdarix.uhome.ble.hal.jni;

import com.galdarix.library.common.log.Logger;

import java.util.Arrays;

public final class BleHalJNI {

    public static native void init();

    /**
     * Called once per search result, while a search started through startSearch is still active.
     */
    public native static void searchResp(int resultCode, String mac, String error, byte[] charaList, long durationMs, long intervalMs);

    public native static void connectResp(int resultCode, String mac, String error, long durationMs, long intervalMs);

    public native static void readResp(int resultCode, String mac, String sid, String cid, byte[] value, long durationMs, long intervalMs);

    public native static void writeResp(int resultCode, String mac, String sid, String cid, long durationMs, long intervalMs);

    /**
     * Reports status changes only for devices registered earlier through watchConnection.
     */
    public native static void devConnectStatusResp(int status, String mac, long durationMs, long intervalMs);

    /**
     * Carries characteristic values only for mac/service/characteristic triples passed to
     * enableNotify before.
     */
    public native static void notifyCharacteristicResp(String mac, String sid, String cid, byte[] value, long durationMs, long intervalMs);

    /**
     * The two ints reach BleHal.startScan unchanged. durationMs and intervalMs are kept only so
     * that each searchResp can echo them.
     */
    public static void startSearch(int resultCodes, int bytes, long durationMs, long intervalMs) {
        Logger.info("BLE", "HAL", "durationMs = %d,times = %s", resultCodes, bytes);
        HalCallbackRouter.getInstance().startSearch(resultCodes, bytes, durationMs, intervalMs);
    }

    public static void stopSearch() {
        Logger.info("BLE", "HAL", "");
        HalCallbackRouter.getInstance().stopSearch();
    }


    public static void connect(String mac, long durationMs, long intervalMs) {
        Logger.info("BLE", "HAL", "mac = %s", mac);
        HalCallbackRouter.getInstance().connect(mac, durationMs, intervalMs);
    }


    /**
     * Besides disconnecting, the router drops the stored connect timing for this mac, so later
     * connect results for it are no longer forwarded.
     */
    public static void disconnect(String mac) {
        Logger.info("BLE", "HAL", "mac = %s", mac);
        HalCallbackRouter.getInstance().disconnect(mac);
    }

    public static void readCharacteristic(String mac, String serviceUuid, String characteristicUuid, long durationMs, long intervalMs) {
        Logger.info("BLE", "HAL", "mac = %s,service = %s,character = %s", mac, serviceUuid, characteristicUuid);
        HalCallbackRouter.getInstance().read(mac, serviceUuid, characteristicUuid, durationMs, intervalMs);
    }

    public static void writeCharacteristic(String mac, String serviceUuid, String characteristicUuid, byte[] value, long durationMs, long intervalMs) {
        // Arrays.toString logs every byte of value as a signed decimal, or prints "null" when
        // value is null.
        Logger.info("BLE", "HAL", "mac = %s,service = %s,character = %s,data = %s", mac,serviceUuid,characteristicUuid, Arrays.toString(value));
        HalCallbackRouter.getInstance().write(mac, serviceUuid, characteristicUuid, value, durationMs, intervalMs);
    }

    public static void watchConnection(String mac,long durationMs, long intervalMs) {
        Logger.info("BLE", "HAL", "mac = %s", mac);
        HalCallbackRouter.getInstance().watchConnection(mac,durationMs,intervalMs);
    }

    public static void enableNotify(String mac, String serviceUuid, String characteristicUuid, long durationMs, long intervalMs) {
        Logger.info("BLE", "HAL", "mac = %s,service = %s,character = %s", mac,serviceUuid,characteristicUuid);
        HalCallbackRouter.getInstance().enableNotify(mac,serviceUuid,characteristicUuid,durationMs,intervalMs);
    }

}
