/*
 * Immutable pair of custom id and uplus id, both fixed at construction; either may be null, since
 * the constructor does not check them.
 */
package com.galdarix.uhome.smart.core;

/** A smart device of the phone: its custom id and uplus id. */
public class SmartDevice {
    private final String customId;
    private final String uplusId;

    public SmartDevice(String customId, String uplusId) {
        this.customId = customId;
        this.uplusId = uplusId;
    }

    public String getCustomId() {
        return customId;
    }

    public String getUplusId() {
        return uplusId;
    }
}
