/*
 * Mutable holder for one queued GATT operation: the MAC, the service and characteristic UUID
 * strings, and the bytes to write. Fields an operation does not use stay null, and the byte array
 * is kept exactly as given rather than copied.
 */
package com.galdarix.uhome.ble.hal.gatt;

/**
 * 描述：Gatt request
 */

public class GattRequest {
    private String mac;
    private String serviceUuid;
    private String characteristicUuid;
    private byte[] value;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public void setServiceUuid(String serviceUuid) {
        this.serviceUuid = serviceUuid;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }

    public void setCharacteristicUuid(String characteristicUuid) {
        this.characteristicUuid = characteristicUuid;
    }

    public byte[] getValue() {
        return value;
    }

    public void setValue(byte[] value) {
        this.value = value;
    }
}
