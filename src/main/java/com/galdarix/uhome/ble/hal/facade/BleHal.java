/*
 * Single entry point that sends scan calls to one BleScanner and connection and characteristic
 * calls to one GattHal, both built once inside the shared instance. Every method only delegates
 * and returns nothing. Results, found devices and errors come back later through HalCallbackRouter
 * from the scanner and GATT threads, not to the caller.
 */
package com.galdarix.uhome.ble.hal.facade;

import com.galdarix.uhome.ble.hal.gatt.GattHal;
import com.galdarix.uhome.ble.hal.scan.BleScanner;

/**
 * 描述：BLE HAL 入口，转发扫描与 Gatt 操作
 */

public class BleHal {
    private static BleHal instance;
    private final GattHal gatt;
    private final BleScanner scanner;

    private BleHal() {
        gatt = new GattHal();
        scanner = new BleScanner();
    }

    /**
     * Creates the instance on first call and returns the same one afterwards, so all callers share
     * one scan thread and one GATT thread.
     */
    public static BleHal getInstance() {
        if (instance == null) {
            instance = new BleHal();
        }
        return instance;
    }

    /**
     * The scan lasts scanTimeoutFactor times scanTimeoutUnit milliseconds; for example, 10 and
     * 1000 give a 10000 ms scan.
     */
    public void startScan(int scanTimeoutFactor, int scanTimeoutUnit) {
        scanner.startScan(scanTimeoutFactor, scanTimeoutUnit);
    }

    public void stopScan() {
        scanner.stopScan();
    }

    public void connect(String mac) {
        gatt.connect(mac);
    }

    public void disconnect(String mac) {
        gatt.disconnect(mac);
    }

    public void readCharacteristic(String mac, String serviceUuid, String characterUuid) {
        gatt.readCharacteristic(mac, serviceUuid, characterUuid);
    }

    public void writeCharacteristic(String mac, String serviceUuid, String characterUuid, byte[] value) {
        gatt.writeCharacteristic(mac, serviceUuid, characterUuid, value);
    }

    public void addWatchedDevice(String address) {
        gatt.addWatchedDevice(address);
    }

    public void setNotification(String mac, String serviceUuid, String characterUuid) {
        gatt.setNotification(mac, serviceUuid, characterUuid);
    }
}
