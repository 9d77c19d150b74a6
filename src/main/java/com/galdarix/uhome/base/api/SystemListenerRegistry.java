/*
 * Keeps the SDK's system listeners in a copy-on-write list and passes network changes to each of
 * them. It also answers the version from SdkInfo and the client id from ServiceContext.
 */
package com.galdarix.uhome.base.api;

import android.content.Context;

import com.galdarix.library.common.util.SystemUtil;
import com.galdarix.uhome.base.service.ServiceContext;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's system listeners, and the SDK's version facts. */
public class SystemListenerRegistry {
    private static final SystemListenerRegistry instance = new SystemListenerRegistry();
    private final List<SystemListener> listeners = new CopyOnWriteArrayList<SystemListener>();
    private int logLevel;

    public static SystemListenerRegistry getInstance() {
        return instance;
    }

    /** A new listener hears the current network state at once. */
    public void addListener(SystemListener listener) {
        // Duplicates are found by equals and ignored, so a listener is never added twice or told
        // the starting state twice.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        // With no context in ServiceContext the immediate callback is skipped; any network type
        // other than -1 counts as connected.
        Context context = ServiceContext.getInstance().getContext();
        if (context != null) {
            boolean connected = SystemUtil.getNetworkType(context) != -1;
            listener.onNetworkChanged(connected);
            listener.onNetworkStatusChanged(connected);
        }
    }

    public void removeListener(SystemListener listener) {
        listeners.remove(listener);
    }

    public void notifyNetworkChanged(boolean connected) {
        // Each listener gets both onNetworkChanged and onNetworkStatusChanged with the same value,
        // on the caller's thread; the copy-on-write list lets a listener remove itself during the
        // loop.
        for (SystemListener l : listeners) {
            l.onNetworkChanged(connected);
            l.onNetworkStatusChanged(connected);
        }
    }

    public String getVersion() {
        return SdkInfo.getInstance().getVersion();
    }

    public String getReleaseDate() {
        return "";
    }

    public String getClientId() {
        return ServiceContext.getInstance().getClientId();
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }
}
