/*
 * Immutable pair whose first and second values are set once in the constructor and returned by
 * getFirst and getSecond.
 */
package com.galdarix.uhome.smart.model;

/** A smart device of the phone: its id and uplus id. */
public class SmartDeviceInfo {
    private final String first;
    private final String second;

    public SmartDeviceInfo(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
