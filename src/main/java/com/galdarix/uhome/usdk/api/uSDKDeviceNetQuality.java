/*
 * getNetQuality maps by constant name, so NetQuality must share these names or valueOf throws; a
 * null quality throws too.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.NetQuality;

public enum uSDKDeviceNetQuality {
    GOOD, NORMAL, BAD;

    public static uSDKDeviceNetQuality getNetQuality(NetQuality quality) {
        return valueOf(quality.name());
    }
}
