/*
 * Fans SDK events out to every registered SdkEventListener from one process-wide instance reached
 * through getInstance. The listener list is guarded by this object's monitor: addListener, each
 * notify method and clearListeners all synchronize on it, so registering and clearing cannot
 * interleave with delivery. Add and remove events are first narrowed to the device types the
 * uSDKDeviceManager is interested in. Add, remove, base-info and sub-device-list notifications are
 * skipped when there is nothing to report.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.usdk.api.interfaces.SdkEventListener;

import java.util.ArrayList;
import java.util.List;

public class DeviceNotifier {
    /**
     * Kept in registration order with duplicates allowed, so a listener added twice gets every
     * event twice; only touched while holding this object's lock.
     */
    private ArrayList<SdkEventListener> listeners = new ArrayList<>();


    public static DeviceNotifier getInstance() {
        return Holder.INSTANCE;
    }

    private DeviceNotifier() {
    }

    /**
     * Null listeners are ignored, so the notify loops never meet a null entry.
     */
    protected synchronized void addListener(SdkEventListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void notifyDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> msg) {
        // Delivery runs under the lock, so every listener is called before a concurrent add or
        // clear; with DeviceEventDispatcher as the listener, each call only queues a task.
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyDeviceAlarm(device, msg);
            }
        }
    }

    public void notifyDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> arrList) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyDeviceAttributeChange(device, arrList);
            }
        }
    }

    public void notifyDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorCode) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyDeviceOnlineStatusChange(device, status, errorCode);
            }
        }
    }

    protected synchronized void notifySubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDeviceList) {
        // A null or empty sub-device list is dropped without logging, whereas an empty base-info
        // list logs an error.
        if (subDeviceList != null && subDeviceList.size() != 0) {
            Logger.info("notifySubDevListChange---" + subDeviceList.size());
            for (SdkEventListener l : listeners) {
                l.notifySubDeviceListChange(device, subDeviceList);
            }
        }
    }

    public void notifyDevicesAdd(ArrayList<uSDKDevice> devices, uSDKDeviceTypeConst... types) {
        synchronized (this) {
            ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes = uSDKDeviceManager.getSingleInstance().getInterestedDeviceTypes();
            // Narrowed by UHDevice.filterByType against the interested types read at call time; a
            // null or empty result means no listener hears of this batch.
            ArrayList<uSDKDevice> suitableDevices = UHDevice.filterByType(devices, interestedDeviceTypes);
            if (suitableDevices == null || suitableDevices.isEmpty()) {
                Logger.error("try to notify device add,but no suitable devices for %s", interestedDeviceTypes);
                return;
            }
            for (SdkEventListener l : listeners) {
                l.notifyDevicesAdd(suitableDevices);
            }
        }
    }

    public void notifyDevicesRemove(ArrayList<uSDKDevice> devices, uSDKDeviceTypeConst... types) {
        synchronized (this) {
            ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes = uSDKDeviceManager.getSingleInstance().getInterestedDeviceTypes();
            ArrayList<uSDKDevice> suitableDevices = UHDevice.filterByType(devices, interestedDeviceTypes);
            if (suitableDevices == null || suitableDevices.isEmpty()) {
                Logger.error("try to notify device remove,but no suitable devices for %s", interestedDeviceTypes);
                return;
            }

            for (SdkEventListener l : listeners) {
                l.notifyDevicesRemove(suitableDevices);
            }
        }
    }

    public void notifyDeviceBaseInfoChange(List<uSDKDevice> deviceList) {
        synchronized (this) {
            if (deviceList == null || deviceList.isEmpty()) {
                Logger.error("try to notify device base info change,but device list is:%s ", deviceList);
                return;
            }
            for (SdkEventListener l : listeners) {
                l.notifyDeviceBaseInfoChange(deviceList);
            }
        }
    }

    public void notifyDeviceBind(String id, String deviceId) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyDeviceBind(id, deviceId);
            }
        }
    }

    public void notifyDeviceUnbind(String id, String deviceId) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyDeviceUnbind(id, deviceId);
            }
        }
    }

    public void notifySessionException(String id) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifySessionException(id);
            }
        }
    }

    public void notifyBusinessMessage(String msg) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyBusinessMessage(msg);
            }
        }
    }

    public void notifyCloudConnectionStateChange(uSDKCloudConnectionState state) {
        synchronized (this) {
            for (SdkEventListener l : listeners) {
                l.notifyCloudConnectionStateChange(state);
            }
        }
    }

    public void clearListeners() {
        synchronized (this) {
            // Every listener is flushed before the list is emptied; afterwards, listeners must be
            // added again to receive events.
            for (SdkEventListener l : listeners) {
                l.flushEvents();
            }
            listeners.clear();
        }
    }

    /**
     * The nested holder postpones creating the instance until getInstance first touches this
     * class.
     */
    public static class Holder {
        public static DeviceNotifier INSTANCE = new DeviceNotifier();
    }

}
