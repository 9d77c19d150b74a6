/*
 * Network type constants, each carrying a fixed int code from getValue: 1, 2 or 3.
 */
package com.galdarix.uhome.usdk.api;

public enum uSDKDeviceNetTypeConst {
    NET_LOCAL(1), NET_REMOTE(2), NET_NOUMENON(3);

    private final int value;

    uSDKDeviceNetTypeConst(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
