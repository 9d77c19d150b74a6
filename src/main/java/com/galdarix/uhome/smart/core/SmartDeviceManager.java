/*
 * Singleton keeping smart devices in a map keyed by custom id, and a copy-on-write list of
 * CloudStateListener; each listener is added once and can be removed.
 */
package com.galdarix.uhome.smart.core;

import com.galdarix.uhome.smart.core.listener.CloudStateListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The phone's smart devices by custom id, and who follows them. Its service (smart.service) stays out. */
public class SmartDeviceManager {
    private static final SmartDeviceManager instance = new SmartDeviceManager();
    private final Map<String, SmartDevice> devices = new ConcurrentHashMap<String, SmartDevice>();
    private final List<CloudStateListener> listeners = new CopyOnWriteArrayList<CloudStateListener>();
    private String devicePrefix;

    public static SmartDeviceManager getInstance() {
        return instance;
    }

    public String getDevicePrefix() {
        return devicePrefix;
    }

    public SmartDevice getDevice(String customId) {
        // The null check is needed because ConcurrentHashMap.get(null) throws
        // NullPointerException; a null id simply gives null.
        return customId == null ? null : devices.get(customId);
    }

    public void registerListener(CloudStateListener listener) {
        // Duplicates are skipped by equals, so a single unregisterListener call fully drops a
        // listener.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(CloudStateListener listener) {
        listeners.remove(listener);
    }
}
