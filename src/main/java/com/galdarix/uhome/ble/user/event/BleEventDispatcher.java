/*
 * Fans out BLE device events to listeners. Each notifyListeners call posts one task through
 * BaseDispatcher, and that task calls every registered listener in the order they were added.
 */
package com.galdarix.uhome.ble.user.event;

import com.galdarix.uhome.base.handler.BaseDispatcher;

import java.util.ArrayList;

public class BleEventDispatcher extends BaseDispatcher {
    private ArrayList<BleEventListener> listeners = new ArrayList<BleEventListener>();

    private static class BleEventDispatcherHolder {
        private static BleEventDispatcher instance = new BleEventDispatcher();
    }

    public static BleEventDispatcher getInstance() {
        return BleEventDispatcherHolder.instance;
    }

    private BleEventDispatcher() {

    }

    public void addListener(BleEventListener listener) {
        // Null listeners are ignored. A listener added twice is called twice per event, and
        // listeners are never removed.
        if (null != listener) {
            listeners.add(listener);
        }
    }

    public void notifyListeners(final String mac, final String name, final String uplusId) {
        // The listener list is read when the posted task runs, not when notifyListeners is called.
        post(new Runnable() {
            @Override
            public void run() {
                for (final BleEventListener listener:listeners) {
                    listener.onEvent(mac, name, uplusId);
                }
            }
        });
    }
}
