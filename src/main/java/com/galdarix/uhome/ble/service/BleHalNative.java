/*
 * Static native methods whose bodies live outside Java, passing BLE results with a status code
 * across to native code. Scans, connects, reads and writes also carry a session id.
 */
package com.galdarix.uhome.ble.service;

public class BleHalNative {

    public native static void sendWriteGattResponse(String mac, String serviceId, String charaId, int status, long sessionId);

    public native static void sendReadGattResponse(String mac, String serviceId, String charaId, int status, byte[] data, long sessionId);

    /**
     * Unlike the read and write responses, notifications carry no session id.
     */
    public native static void sendNotifyCharacterResponse(String mac, String serviceId, String charaId, int status, byte[] data);

    public native static void sendSearchResponse(int status, String deviceId, String mac,byte[] result, long sessionId);

    public native static void sendConnectGattResponse(int status, String deviceId,String mac, long sessionId);

    public native static void sendConnectStatusChangedResponse(String uuid, int status);

    public native static void init();
}
