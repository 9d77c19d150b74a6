package com.galdarix.uhome.base.parser;

import com.galdarix.uhome.base.api.DeviceType;

/** Reads the device type from a configuration hotspot's name prefix ("U-" + type code + id suffix). */
public class DeviceTypeParser {
    public static class ParseResult {
        public DeviceType type = DeviceType.UNKNOWN;
    }

    public static ParseResult parse(String prefix) {
        ParseResult result = new ParseResult();
        if (prefix == null) return result;
        for (DeviceType t : DeviceType.values()) {
            if (t != DeviceType.ALL_TYPE && t != DeviceType.UNKNOWN && prefix.contains("-" + t.getValue())) {
                result.type = t;
            }
        }
        return result;
    }
}
