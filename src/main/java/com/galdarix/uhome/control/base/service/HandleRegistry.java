/** The handle of the current cloud user. */
package com.galdarix.uhome.control.base.service;

public class HandleRegistry {
    /**
     * Volatile, so a handle set on one thread is seen by readers on other threads; it reads 0
     * until setHandle runs.
     */
    private static volatile long handle;

    public static void setHandle(long h) {
        handle = h;
    }

    public static long getHandle() {
        return handle;
    }
}
