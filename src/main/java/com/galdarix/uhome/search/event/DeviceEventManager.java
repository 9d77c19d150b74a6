/*
 * Singleton fan-out: the notify handlers of SearchProtocol call the notify methods, which hand
 * each event to every registered listener on the calling thread.
 */
package com.galdarix.uhome.search.event;

import com.galdarix.uhome.base.api.DeviceInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the search module's device reports to the search service. */
public class DeviceEventManager {
    private static final DeviceEventManager instance = new DeviceEventManager();
    /**
     * Copy-on-write, so a listener added while an event is being handed out gets only later
     * events.
     */
    private final List<DeviceEventListener> listeners = new CopyOnWriteArrayList<DeviceEventListener>();

    public static DeviceEventManager getInstance() {
        return instance;
    }

    public void register(DeviceEventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void notifyDeviceUpdated(DeviceInfo device) {
        for (DeviceEventListener l : listeners) l.onDeviceUpdated(device);
    }

    public void notifyDeviceRemoved(String deviceId, int errorCode) {
        for (DeviceEventListener l : listeners) l.onDeviceRemoved(deviceId, errorCode);
    }
}
