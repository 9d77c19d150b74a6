/*
 * Holds the duration and interval given with a request, so the router can echo them back with each
 * response.
 */
package com.galdarix.uhome.ble.hal.jni;

public final class RequestTimeout {
    public long durationMs;
    long intervalMs;

    RequestTimeout(long durationMs, long intervalMs) {
        this.durationMs = durationMs;
        this.intervalMs = intervalMs;
    }

}
