/*
 * Process-wide singleton that passes device state, attribute and alarm notifications to every
 * registered listener, in the order they registered. The list is copy-on-write, so a listener can
 * add or remove itself during delivery without disturbing the loop in progress. Listeners run on
 * whichever thread calls the notify method.
 */
package com.galdarix.uhome.control.base.event;

import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.DeviceStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands the device notifications of every gateway to the control services. */
public class DeviceEventHub {
    private static final DeviceEventHub instance = new DeviceEventHub();
    private final List<DeviceEventListener> listeners = new CopyOnWriteArrayList<DeviceEventListener>();

    public static DeviceEventHub getInstance() {
        return instance;
    }

    public void addListener(DeviceEventListener listener) {
        // A listener already present (by equals) is skipped, so registering twice still delivers
        // each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DeviceEventListener listener) {
        listeners.remove(listener);
    }

    public void notifyAttrChange(int gatewayState, String devId, List<AttrItem> attrs) {
        // If one listener throws, delivery to the listeners after it stops.
        for (DeviceEventListener l : listeners) l.onDevAttrChange(gatewayState, devId, attrs);
    }

    public void notifyAlarmChange(int gatewayState, String devId, List<AlarmItem> alarms) {
        for (DeviceEventListener l : listeners) l.onDevAlarmChange(gatewayState, devId, alarms);
    }

    public void notifyStateChange(int gatewayState, String devId, DeviceStatus status, int eId) {
        for (DeviceEventListener l : listeners) l.onDevStateChange(gatewayState, devId, status, eId);
    }
}
