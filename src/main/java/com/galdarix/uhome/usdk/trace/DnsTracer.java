/*
 * Volatile on/off switch in a singleton; trace returns the flag, which stays false until
 * setEnabled(true) is called.
 */
package com.galdarix.uhome.usdk.trace;

/** Traces the gateway's DNS lookups when enabled; the trace upload does nothing in this build (TraceManager). */
public class DnsTracer {
    private static final DnsTracer instance = new DnsTracer();
    private volatile boolean enabled;

    public static DnsTracer getInstance() {
        return instance;
    }

    public void setEnabled(boolean on) {
        enabled = on;
    }

    public boolean trace() {
        return enabled;
    }
}
