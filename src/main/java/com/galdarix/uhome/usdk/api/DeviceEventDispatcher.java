/*
 * Delivers SDK events to application callbacks off the caller's thread: every notify method queues
 * a task on the shared ThreadPool, and that task looks up its target listener only when it runs.
 * Per-device events such as alarms, attribute, online-status, base-info and sub-device-list
 * changes go to the listener set on the uSDKDevice. Device add, remove, bind, unbind and
 * cloud-state events go to the uSDKDeviceManager listener. Session and business messages go to the
 * uSDKManager listener. When the target listener is absent, the event is logged and dropped, not
 * kept for later.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.uhome.usdk.api.interfaces.SdkEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so each decision depends only on the listeners read from the device or the
 * manager singletons when a task runs.
 */
public class DeviceEventDispatcher implements SdkEventListener {
    @Override
    public void notifyDeviceAlarm(final uSDKDevice device, final List<uSDKDeviceAlarm> alarms) {
        // The final parameters are captured by reference, not copied, so the task sees any later
        // change the caller makes to the alarm list before it runs.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The listener is read on the pool thread, so setting or clearing it between
                // notify and run decides whether this alarm is delivered.
                if (device.getDeviceListener() != null) {
                    Logger.debug("notify device alarm msg,device is:" + device.toString());
                    device.getDeviceListener().onDeviceAlarm(device, alarms);
                } else {
                    // A missing per-device listener is logged at warn level, while a missing
                    // manager listener in the methods below is only debug-logged.
                    Logger.warn("device <%s-%s> listener not register, so give up this alarm msg", device.getDeviceId(), device.getSubDeviceId());
                }
            }
        });
    }

    @Override
    public void notifyDeviceAttributeChange(final uSDKDevice device, final List<uSDKDeviceAttribute> attributes) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (device.getDeviceListener() != null) {
                    Logger.debug("notify device attr change msg,device is:" + device.toString());
                    device.getDeviceListener().onDeviceAttributeChange(device, attributes);
                } else {
                    Logger.warn("device <%s-%s> listener not register, so give up this device attr change msg", device.getDeviceId(), device.getSubDeviceId());
                }
            }
        });
    }

    @Override
    public void notifyDeviceOnlineStatusChange(final uSDKDevice device, final uSDKDeviceStatusConst status, final int errorCode) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (device.getDeviceListener() != null) {
                    Logger.debug("notify device online status change msg,device is:" + device.toString());
                    device.getDeviceListener().onDeviceOnlineStatusChange(device, status, errorCode);
                } else {
                    Logger.warn("device <%s> listener not register, so give up this device online status change msg", device.toString());

                }
            }
        });
    }

    @Override
    public void notifyDevicesAdd(final List<uSDKDevice> devices) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // List changes go to the one manager-wide listener rather than to each device's
                // own listener.
                if (uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null) {
                    Logger.debug("DeviceManagerListener not register,so give up this devices add message");
                } else {
                    Logger.debug("notify devices add message");
                    uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDevicesAdd(devices);
                }
            }
        });
    }

    @Override
    public void notifyDevicesRemove(final List<uSDKDevice> devices) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null) {
                    Logger.debug("DeviceManagerListener not register,so give up this devices remove message");
                } else {
                    Logger.debug("notify devices remove message");
                    uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDevicesRemove(devices);
                }
            }
        });
    }

    @Override
    public void notifyDeviceBind(String id, final String deviceId) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null) {
                    Logger.debug("DeviceManagerListener not register,so give up this devices binded message");
                } else {
                    Logger.debug("notify device binded message,devId is : " + deviceId);
                    uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDeviceBind(deviceId);
                }
            }
        });
    }

    @Override
    public void notifyDeviceUnbind(String id, final String deviceId) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null) {
                    Logger.debug("DeviceManagerListener not register,so give up this devices unbinded message");
                } else {
                    Logger.debug("notify device unbinded message,devId is : " + deviceId);
                    uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onDeviceUnBind(deviceId);
                }
            }
        });
    }

    @Override
    public void notifySessionException(final String id) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Session problems are reported to the top-level uSDKManager listener, not to the
                // device manager's.
                if (uSDKManager.getSingleInstance().getManagerListener() == null) {
                    Logger.debug("SDKManagerListener not register,so give up this session exception message");
                } else {
                    Logger.debug("notify session exception message");
                    uSDKManager.getSingleInstance().getManagerListener().onSessionException(id);
                }
            }
        });
    }

    @Override
    public void notifyBusinessMessage(final String msg) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (uSDKManager.getSingleInstance().getManagerListener() == null) {
                    Logger.debug("SDKManagerListener not register,so give up this business message");
                } else {
                    Logger.debug("notify business message,message is:" + msg);
                    uSDKManager.getSingleInstance().getManagerListener().onBusinessMessage(msg);
                }
            }
        });
    }

    @Override
    public void notifyCloudConnectionStateChange(final uSDKCloudConnectionState state) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (uSDKDeviceManager.getSingleInstance().getDeviceManagerListener() == null) {
                    Logger.debug("DeviceManagerListener not register,so give up  cloud state message");
                } else {
                    // String.valueOf lets a null state be logged as "null" before it is still
                    // passed on to the listener.
                    Logger.debug("notify cloud state,state is:" + String.valueOf(state));
                    uSDKDeviceManager.getSingleInstance().getDeviceManagerListener().onCloudConnectionStateChange(state);
                }
            }
        });
    }

    @Override
    public void notifyDeviceBaseInfoChange(final List<uSDKDevice> deviceList) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Each device is checked on its own, so one without a listener is skipped while
                // the rest still get notified, in list order, by this single task.
                for (uSDKDevice device : deviceList) {
                    if (device.getDeviceListener() != null) {
                        Logger.debug("notify base info changes ,device is:" + device.toString());
                        device.getDeviceListener().onDeviceBaseInfoChange(device);
                    } else {
                        Logger.warn("device <%s> listener not register, so give up this device base info msg", device.getDeviceId());
                    }
                }
            }
        });
    }

    @Override
    public void flushEvents() {
        // Shuts down the shared pool instead of draining a queue of its own;
        // DeviceNotifier.clearListeners calls this on every listener before emptying its list.
        ThreadPool.getInstance().shutdown();
    }

    @Override
    public void notifySubDeviceListChange(final uSDKDevice device, final ArrayList<uSDKDevice> subDeviceList) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // When this arrives through DeviceNotifier, the sub-device list has already been
                // checked to be non-empty.
                if (device.getDeviceListener() != null) {
                    Logger.debug("notify device sub dev list change,device is:" + device.toString());
                    device.getDeviceListener().onSubDeviceListChange(device, subDeviceList);
                } else {
                    Logger.warn("device <%s> listener not register, so give up this device sub dev list change.", device.getDeviceId());
                }
            }
        });
    }
}
