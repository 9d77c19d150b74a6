/*
 * Singleton list of cloud listeners; the state notify of ControlCloudProtocol calls
 * notifyConnectionStateChanged, which informs each listener in registration order on the notifying
 * thread.
 */
package com.galdarix.uhome.control.cloud.listener;

import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the cloud module's notifications to the registered listeners. */
public class CloudListenerRegistry {
    private static final CloudListenerRegistry instance = new CloudListenerRegistry();
    private final List<CloudListener> listeners = new CopyOnWriteArrayList<CloudListener>();

    public static CloudListenerRegistry getInstance() {
        return instance;
    }

    public void registerListener(CloudListener listener) {
        // A listener already present by equals is skipped, so registering it twice still gives one
        // call per event.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void notifyConnectionStateChanged(CloudConnectionStateConst state) {
        for (CloudListener l : listeners) l.onConnectionStateChanged(state);
    }
}
