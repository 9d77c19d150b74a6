/*
 * Immutable wrapper around a sub-device id; ControlDevice.getAddress builds a fresh one on each
 * call.
 */
package com.galdarix.uhome.control.base.data;

/** Where a sub-device sits under its main device. */
public class DeviceAddress {
    private final int id;

    public DeviceAddress(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
