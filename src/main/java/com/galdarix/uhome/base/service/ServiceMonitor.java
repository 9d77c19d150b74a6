/*
 * One shared instance whose isRunning answers false to every caller.
 */
package com.galdarix.uhome.base.service;

/** The SDK's background ServiceMonitor service; it is not in the build, so it never runs. */
public class ServiceMonitor {
    private static final ServiceMonitor instance = new ServiceMonitor();

    public static ServiceMonitor getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return false;
    }
}
