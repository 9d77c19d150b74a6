/*
 * Process-wide singleton holding LAN event listeners in a copy-on-write list; addListener does not
 * filter duplicates, and no method removes a listener.
 */
package com.galdarix.uhome.control.local.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalEventManager {
    private static final LocalEventManager instance = new LocalEventManager();
    private final List<LocalEventListener> listeners = new CopyOnWriteArrayList<LocalEventListener>();

    public static LocalEventManager getInstance() {
        return instance;
    }

    public void addListener(LocalEventListener listener) {
        listeners.add(listener);
    }
}
