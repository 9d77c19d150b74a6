/*
 * One shared instance; its isRunning answers false to every caller.
 */
package com.galdarix.uhome.base.service;

/** The SDK's background ServiceWatcher service; it is not in the build, so it never runs. */
public class ServiceWatcher {
    private static final ServiceWatcher instance = new ServiceWatcher();

    public static ServiceWatcher getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return false;
    }
}
