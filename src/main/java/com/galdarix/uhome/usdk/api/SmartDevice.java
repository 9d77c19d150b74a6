/*
 * Adds only a constructor that passes both strings unchanged to SmartDeviceInfo.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.smart.model.SmartDeviceInfo;

/** A smart device of the phone, as the SDK hands it out. */
public class SmartDevice extends SmartDeviceInfo {
    public SmartDevice(String first, String second) {
        super(first, second);
    }
}
