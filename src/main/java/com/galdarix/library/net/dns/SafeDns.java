package com.galdarix.library.net.dns;

/** Whether host names are resolved through the safe DNS; no such resolver is in the build, so only the switch is kept. */
public class SafeDns {
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
