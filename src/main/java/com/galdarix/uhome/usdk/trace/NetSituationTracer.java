/*
 * Singleton keeping an enabled flag and the current domain, both volatile; startTrace records the
 * domain only while enabled, and stopTrace clears it whether enabled or not.
 */
package com.galdarix.uhome.usdk.trace;

/** Traces the network situation toward the gateway while connected, when enabled. */
public class NetSituationTracer {
    private static final NetSituationTracer instance = new NetSituationTracer();
    private volatile boolean enabled;
    private volatile String domain;

    public static NetSituationTracer getInstance() {
        return instance;
    }

    public void setEnabled(boolean on) {
        enabled = on;
    }

    public void startTrace(String domain, String token) {
        if (enabled) this.domain = domain;
    }

    public void stopTrace() {
        domain = null;
    }
}
