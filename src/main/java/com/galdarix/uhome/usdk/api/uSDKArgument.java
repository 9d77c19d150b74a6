/*
 * Immutable pair fixed at construction; toString joins name and value with '=', so ("mode", "2")
 * prints mode=2 and a null value prints mode=null.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.OperArg;

import java.io.Serializable;

/** One name/value argument of a device command; it is passed to the control layer as it is. */
public class uSDKArgument implements OperArg, Serializable {
    private final String name;
    private final String value;

    public uSDKArgument(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
