/*
 * Connects BleHalJNI requests with BleHal results. Each request method first stores a
 * RequestTimeout holding its durationMs and intervalMs, then starts the operation on BleHal. Each
 * on* method looks up the stored entry under the same key and, if one is found, calls the matching
 * BleHalJNI native response with those values. Results that have no entry are silently dropped.
 * Search uses a single slot. The other operations use SparseArrays keyed by the hash from
 * buildKey.
 */
package com.galdarix.uhome.ble.hal.jni;

import android.util.SparseArray;

import com.galdarix.uhome.ble.hal.facade.BleHal;

public class HalCallbackRouter {
    private static HalCallbackRouter instance = null;

    /**
     * Only one search can be tracked. A new startSearch replaces the earlier timing, and
     * stopSearch clears it.
     */
    private RequestTimeout searchCallback;
    /**
     * Keyed by buildKey(mac). The read and write maps are keyed by buildKey(mac, service,
     * characteristic). Connect entries are removed only by disconnect. Entries in the other maps
     * stay, so every later result for the same key is still forwarded.
     */
    private SparseArray<RequestTimeout> connectCallbacks = new SparseArray<RequestTimeout>();
    private SparseArray<RequestTimeout> readCallbacks = new SparseArray<RequestTimeout>();
    private SparseArray<RequestTimeout> writeCallbacks = new SparseArray<RequestTimeout>();
    //以mac地址作为键
    private SparseArray<RequestTimeout> statusCallbacks = new SparseArray<RequestTimeout>();
    //以mac + 服务ID + characteristic ID 拼装作为键
    private SparseArray<RequestTimeout> notifyCallbacks = new SparseArray<RequestTimeout>();

    private HalCallbackRouter() {

    }

    public static HalCallbackRouter getInstance() {
        if (instance == null) {
            instance = new HalCallbackRouter();
        }
        return instance;
    }

    public void initHal() {
        BleHalJNI.init();
    }

    public void startSearch(int resultCodes, int bytes, long durationMs, long intervalMs) {
        // The timing is stored before startScan, so results reported while the scan is starting
        // already find it.
        searchCallback = new RequestTimeout(durationMs, intervalMs);
        BleHal.getInstance().startScan(resultCodes, bytes);
    }

    public void stopSearch() {
        // The scan is stopped before the slot is cleared. Any onSearchResult that arrives
        // afterwards finds null and is dropped.
        BleHal.getInstance().stopScan();
        searchCallback = null;
    }

    public void onSearchResult(int resultCode, String mac, String error, byte[] charaList) {
        if (searchCallback != null) {
            BleHalJNI.searchResp(resultCode, mac, error, charaList,
                    searchCallback.durationMs,
                    searchCallback.intervalMs);
        }
    }

    public void connect(String mac, long durationMs, long intervalMs) {
        // put replaces any earlier timing stored for the same mac, so the latest connect request's
        // values are the ones echoed.
        connectCallbacks.put(buildKey(mac), new RequestTimeout(durationMs, intervalMs));
        BleHal.getInstance().connect(mac);
    }

    public void disconnect(String mac) {
        BleHal.getInstance().disconnect(mac);
        // After this, onConnectResult for this mac finds no entry until connect is called again.
        connectCallbacks.remove(buildKey(mac));
    }

    public void onConnectResult(int resultCode, String mac, String error) {
        // Only the mac is used for the lookup. A result for a mac that never went through connect
        // is not forwarded.
        RequestTimeout connectCallback = connectCallbacks.get(buildKey(mac));
        if (connectCallback != null) {
            BleHalJNI.connectResp(resultCode, mac, error, connectCallback.durationMs, connectCallback.intervalMs);
        }
    }

    public void read(String mac, String serviceUuid, String characteristicUuid, long durationMs, long intervalMs) {
        // A repeated read of the same characteristic overwrites its entry. Reads of different
        // characteristics on one device are kept apart because they get different keys.
        readCallbacks.put(buildKey(mac, serviceUuid, characteristicUuid), new RequestTimeout(durationMs, intervalMs));
        BleHal.getInstance().readCharacteristic(mac, serviceUuid, characteristicUuid);
    }

    public void onReadResult(int resultCode, String mac, String serviceUuid, String characteristicUuid, byte[] value) {
        RequestTimeout readCallback = readCallbacks.get(buildKey(mac, serviceUuid, characteristicUuid));
        if (readCallback != null) {
            BleHalJNI.readResp(resultCode, mac, serviceUuid, characteristicUuid, value, readCallback.durationMs, readCallback.intervalMs);
        }
    }

    public void write(String mac, String serviceUuid, String characteristicUuid, byte[] value, long durationMs, long intervalMs) {
        writeCallbacks.put(buildKey(mac, serviceUuid, characteristicUuid), new RequestTimeout(durationMs, intervalMs));
        BleHal.getInstance().writeCharacteristic(mac, serviceUuid, characteristicUuid, value);
    }

    public void onWriteResult(int resultCode, String mac, String serviceUuid, String characteristicUuid) {
        RequestTimeout writeCallback = writeCallbacks.get(buildKey(mac, serviceUuid, characteristicUuid));
        if (writeCallback != null) {
            BleHalJNI.writeResp(resultCode, mac, serviceUuid, characteristicUuid, writeCallback.durationMs, writeCallback.intervalMs);
        }
    }

    public void watchConnection(String mac, long durationMs, long intervalMs) {
        statusCallbacks.put(buildKey(mac), new RequestTimeout(durationMs, intervalMs));
        BleHal.getInstance().addWatchedDevice(mac);
    }

    public void onConnectionStatus(int connectionStatus, String mac) {
        RequestTimeout statusCallback = statusCallbacks.get(buildKey(mac));
        if (statusCallback != null) {
            BleHalJNI.devConnectStatusResp(connectionStatus,
                    mac, statusCallback.durationMs, statusCallback.intervalMs);
        }
    }

    public void enableNotify(String mac, String serviceUuid, String characteristicUuid, long durationMs, long intervalMs) {
        notifyCallbacks.put(buildKey(mac, serviceUuid, characteristicUuid), new RequestTimeout(durationMs, intervalMs));
        BleHal.getInstance().setNotification(mac, serviceUuid, characteristicUuid);
    }

    public void onNotify(String mac, String serviceUuid, String characteristicUuid, byte[] value) {
        RequestTimeout notifyCallback = notifyCallbacks.get(buildKey(mac, serviceUuid, characteristicUuid));
        if (notifyCallback != null) {
            BleHalJNI.notifyCharacteristicResp(mac, serviceUuid, characteristicUuid, value,
                    notifyCallback.durationMs, notifyCallback.intervalMs);
        }
    }

    /**
     * Joins the parts with no separator, then takes String.hashCode. For example, ("AA:BB",
     * "180A", "2A29") hashes the string "AA:BB180A2A29". A null part is appended as the text
     * "null".
     */
    private int buildKey(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String s : strings) {
            builder.append(s);
        }
        return builder.toString().hashCode();
    }

}
