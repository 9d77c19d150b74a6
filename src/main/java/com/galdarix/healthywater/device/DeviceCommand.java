/*
 * Turns a fixed attribute key and value into a one-entry command map for a device.
 */
package com.galdarix.healthywater.device;

import com.galdarix.uhome.uhdevice.CommandParser;
import com.galdarix.uhome.uhdevice.UHDevice;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DeviceCommand implements CommandParser<UHDevice> {
    private final String command;

    private final String value;

    /**
     * Ignores device and params: new DeviceCommand("flushStatus", v) always yields the map
     * {flushStatus=v}.
     */
    @Override
    public Map<String, String> parseCommand(UHDevice device, Object params) {
        return MapsKt.mapOf(new Pair[]{new Pair(this.command, this.value)});
    }

    public DeviceCommand(String command, String value) {
        super();
        this.command = command;
        this.value = value;
    }
}
