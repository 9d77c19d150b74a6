/*
 * Receives raw LE scan results from the platform and fans them out to registered ScanListeners,
 * along with start, stop, cancel and start-failure events. A device is reported at most once per
 * scan: its uppercased address is remembered until the next lifecycle event clears the list.
 * Lifecycle notifications are driven by BleScanner, while found events come from the platform
 * callback.
 */
package com.galdarix.uhome.ble.hal.scan;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;

import static com.galdarix.uhome.ble.BleTags.MODULE_BLE;
import static com.galdarix.uhome.ble.BleTags.MODULE_HAL;

/**
 * 描述：Scan回调分发类
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ScanDispatcher implements BluetoothAdapter.LeScanCallback {

    /**
     * Listeners in registration order; each event is delivered to every one of them in that order.
     */
    private final ArrayList<ScanListener> listeners = new ArrayList<>();
    /**
     * Uppercased MACs already reported since the last clear; guarded by its own monitor, which
     * both the result path and clearFound take.
     */
    private final ArrayList<String> foundAddresses = new ArrayList<>();

    ScanDispatcher() {
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        handleScanResult(device, scanRecord);
    }


    /**
     * Each lifecycle notifier clears the found list first, so a new scan reports every device
     * again.
     */
    void notifyStarted() {
        Logger.debug(MODULE_BLE, MODULE_HAL,"postStarted");
        clearFound();
        for (ScanListener listener : listeners) {
            listener.onScanStarted();
        }
    }

    void notifyStopped() {
        Logger.debug(MODULE_BLE, MODULE_HAL,"postStopped");
        clearFound();
        for (ScanListener listener : listeners) {
            listener.onScanStopped();
        }

    }

    void notifyCanceled() {
        clearFound();
        Logger.debug(MODULE_BLE, MODULE_HAL,"postCanceled");

        for (ScanListener listener : listeners) {
            listener.onScanCanceled();
        }
    }

    /**
     * Ignores a null device; an empty or missing name becomes Unknow and a null record an empty
     * array before the duplicate check.
     */
    private void handleScanResult(BluetoothDevice device, byte[] scanRecord) {
        if (device == null) {
            return;
        }
        // Uppercasing makes the same address in different letter case count as one device.
        String address = device.getAddress().toUpperCase();
        String name = device.getName();
        if (TextUtils.isEmpty(name)) {
            name = "Unknow";
        }

        if(scanRecord == null){
            scanRecord = new byte[0];
        }

        Logger.debug(MODULE_BLE, MODULE_HAL,"mac:%s,name:%s,scanRecord:%s", address, name,Arrays.toString(scanRecord));

        // 每次扫描中同一设备只上报一次
        synchronized (foundAddresses) {
            if (foundAddresses.contains(address)) {
                return;
            }
            foundAddresses.add(address);
        }
        Logger.debug(MODULE_BLE, MODULE_HAL,"report mac:%s", address);
        for (ScanListener listener : listeners) {
            listener.onDeviceFound(address, name, scanRecord);
        }
    }
    void notifyStartFailed() {
        clearFound();
        Logger.debug(MODULE_BLE, MODULE_HAL,"postStartFail");
        for (ScanListener listener : listeners) {
            listener.onScanStartFailed();
        }
    }


    private void clearFound() {
        synchronized (foundAddresses) {
            Logger.debug(MODULE_BLE, MODULE_HAL,"foundList is clear!");
            foundAddresses.clear();
        }
    }

    public void addListener(ScanListener listener){
        listeners.add(listener);
    }

    public void removeListener(ScanListener listener){
        listeners.remove(listener);
    }
}
