/*
 * Keeps one process-wide list of listeners; notifyUserIdChanged calls each one on the caller's
 * thread, in registration order.
 */
package com.galdarix.uhome.control.base.service;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Told when the signed-in cloud user changes. */
public abstract class UserIdListener {
    private static final List<UserIdListener> listeners = new CopyOnWriteArrayList<UserIdListener>();

    public static void register(UserIdListener listener) {
        // There is no duplicate check, so a listener registered twice hears each change twice, and
        // no method removes a listener.
        listeners.add(listener);
    }

    public static void notifyUserIdChanged(long userId) {
        for (UserIdListener l : listeners) l.onUserIdChanged(userId);
    }

    public abstract void onUserIdChanged(long userId);
}
