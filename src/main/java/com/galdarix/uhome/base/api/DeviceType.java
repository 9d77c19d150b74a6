/*
 * Device type codes; DeviceTypeParser looks for a code placed right after a hyphen.
 */
package com.galdarix.uhome.base.api;

public enum DeviceType {
    ALL_TYPE("00"), UNKNOWN("FF");

    private final String value;

    DeviceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
