/*
 * Keeps the registered control devices in a map and turns gateway events from DeviceEventHub into
 * status updates, cached attribute and alarm state, and callbacks posted to the callback thread
 * pool. Attribute and alarm reports that carry a subdeviceList item fan out to child devices,
 * which are created on demand and watched by the nested OnlineChecker, a background loop that
 * drops a child once it is offline or ten minutes pass without a refresh. Read, write and
 * operation requests are built as protocol requests, sent through RequestSender and recorded as
 * trace nodes. When a device connects without cached attributes, PropertyFetchQueue drains device
 * IDs on a background loop, and each PropertyFetcher sends getAllProperty, plus getAllAlarm on the
 * device's first request.
 */
package com.galdarix.uhome.control.base.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.thread.Worker;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.ManifestUtil;
import com.galdarix.library.common.util.StringUtil;
import com.galdarix.library.json.JsonBuilder;
import com.galdarix.uhome.base.api.AppProtocol;
import com.galdarix.uhome.base.api.DeviceInfoManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ProfileManager;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.transport.NativeSender;
import com.galdarix.uhome.base.transport.RequestSender;
import com.galdarix.uhome.base.channel.WorkThread;
import com.galdarix.uhome.base.file.ProfilePathProvider;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.control.base.data.DeviceAddress;
import com.galdarix.uhome.control.base.data.ReadResult;
import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrChangeCallback;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.device.CommandCallback;
import com.galdarix.uhome.control.base.device.ControlCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.device.NetQualityCallback;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.device.OperationCallback;
import com.galdarix.uhome.control.base.event.DeviceEventHub;
import com.galdarix.uhome.control.base.event.DeviceEventListener;
import com.galdarix.uhome.control.base.json.ControlBaseProtocol;
import com.galdarix.uhome.control.base.json.OperArgs;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;
import com.galdarix.uhome.trace.core.TraceSystem;
import com.galdarix.uhome.trace.model.DiTraceNode;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply module state, gateway-state checks, disconnect results and child-device
 * construction through the abstract methods. In this class only initProfile assigns context, and
 * checkAppConfig and the CommandSender calls read it.
 */
public abstract class BaseControlService {

    protected Context context;
    protected Worker worker;
    /**
     * Keyed by the string passed to registerDevice. The event handlers and request methods look
     * devices up here by device ID. Child devices are not stored here; they hang off their parent.
     */
    private HashMap<String, ControlDevice> devices = new HashMap<String, ControlDevice>();

    /**
     * Bound to the main looper. PropertyFetcher uses it to put a device back on the fetch queue 15
     * seconds after each getAllProperty request.
     */
    private Handler mainHandler;

    /**
     * The deviceEventListener field initializer runs before this body, so addListener gets a
     * non-null listener. The fetch queue and online checker are created here because the
     * listener's handlers and onDeviceConnected call them.
     */
    public BaseControlService() {
        ControlBaseProtocol.register();
        DeviceEventHub.getInstance().addListener(deviceEventListener);
        propertyFetchQueue = new PropertyFetchQueue();
        onlineChecker = new OnlineChecker();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * put returns the previous entry, so only the first registration of a key is passed on to
     * DeviceInfoManager. A repeated key replaces the stored device and is only logged.
     */
    public synchronized void registerDevice(String mac, ControlDevice device) {
        ControlDevice oDevice = devices.put(mac, device);
        if (oDevice == null) {
            DeviceInfoManager.getInstance().register(mac);
        } else {
            Logger.info("multiple registration devId : " + mac);
        }
    }

    /**
     * Mirrors registerDevice. DeviceInfoManager hears about the removal only when an entry was
     * present, and removing an absent key is only logged.
     */
    public synchronized void unregisterDevice(String mac) {
        ControlDevice oDevice = devices.remove(mac);
        if (oDevice != null) {
            DeviceInfoManager.getInstance().unregister(mac);
        } else {
            Logger.info("multiple unRegistration devId : " + mac);
        }
    }

    /**
     * Each handler drops the event when isGatewayStateValid rejects the gateway state, when the ID
     * is not registered, or when the device is not connected. The connection test runs under the
     * device's monitor, and a state change to STATUS_UNCONNECT is let through it.
     */
    DeviceEventListener deviceEventListener = new DeviceEventListener() {

        // Replaces the device's whole alarm list with the reported alarms and posts a snapshot to
        // its AttrChangeCallback. If a subdeviceList item parses to child IDs, every other item
        // becomes the alarm list of each listed child, and each child gets its own callback.
        @Override
        public void onDevAlarmChange(final int gatewayState, final String devId, final List<AlarmItem> alarms) {

            Logger.debug("BaseControlService <%s> notifyDevAlarmChange:%s", devId, alarms);
            if (!isGatewayStateValid(gatewayState)) {
                return;
            }

            final ControlDevice device = devices.get(devId);
            if (device == null) {
                Logger.debug("No this device!!!");
                return;
            }
            synchronized (device) {
                if (!device.isConnected()) {
                    Logger.debug("BaseControlService <%s> notifyDevAlarmChange:%s device is no onConnected so give up", devId, alarms);
                    return;
                }
            }

            // The callback is read on the event thread, so the posted task uses the callback that
            // was set when the event arrived.
            final AttrChangeCallback callback = device.getAttrChangeCallback();

            ArrayList<AlarmItem> curAlarms = device.getAlarmList();
            curAlarms.clear();
            curAlarms.addAll(alarms);

            // The callback gets a copy, so a later event that clears and refills the device's list
            // cannot change what an earlier callback is iterating.
            final ArrayList<AlarmItem> copyCurAlarms = new ArrayList<AlarmItem>(curAlarms);

            ThreadPool.getCallbackPool().execute(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onAlarmChanged(copyCurAlarms);
                    }
                }
            });

            // 解析 subdeviceList
            String subDeviceList = null;
            // Only the first item whose name is exactly subdeviceList counts. If there is none,
            // subDeviceList stays null and the parse below decides whether children are touched.
            for (AlarmItem tAlarm : alarms) {
                if ("subdeviceList".equals(tAlarm.getName())) {
                    subDeviceList = tAlarm.getValue();
                    break;
                }
            }
            ArrayList<Integer> intsIDs = StringUtil.parseIntList(subDeviceList);
            // When the parse yields no IDs, the event ends after the parent's own alarm update.
            if (CollectionUtil.isEmpty(intsIDs)) {
                return;
            }

            // The list is built once and shared by every child's alarm list contents and callback,
            // and it never includes the subdeviceList item itself.
            final ArrayList<AlarmItem> otherItems = new ArrayList<>();
            for (AlarmItem tAlarm : alarms) {
                if (!"subdeviceList".equals(tAlarm.getName())) {
                    otherItems.add(tAlarm);
                }
            }

            // 遍历设备列表，分别通知子设备
            for (Integer intValue : intsIDs) {
                int subDeviceID = (int) intValue;
                // Returns the existing child or builds one, marks it CONNECTED and attaches it to
                // the parent, so an alarm can be the first sign of a new child.
                final ControlDevice subDevice = getOrCreateSubDevice(device, subDeviceID);
                if (subDevice == null) {
                    Logger.error("notifyDevAlarmChange <%s-%d> getOrCreateSubDevice return null", devId, subDeviceID);
                    continue;
                }

                // Refreshes the child's online time, sets it CONNECTED or READY depending on
                // whether it holds alarms or attributes, and enrols it in the background online
                // check.
                onlineChecker.addDevice(subDevice);

                ArrayList<AlarmItem> curAlarmsSub = subDevice.getAlarmList();
                curAlarmsSub.clear();
                curAlarmsSub.addAll(otherItems);

                ThreadPool.getCallbackPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (subDevice == null) {
                            return;
                        }
                        AttrChangeCallback callback = subDevice.getAttrChangeCallback();
                        if (callback != null) {
                            callback.onAlarmChanged(otherItems);
                        }
                    }
                });
            }
        }

        // Merges the reported attributes into the device's map and reports only new or changed
        // values. It then promotes a connected device to READY once it has attributes, and
        // reconciles or updates the children named by subdeviceList.
        @Override
        public void onDevAttrChange(final int gatewayState, final String devId, final List<AttrItem> attrs) {
            if (!isGatewayStateValid(gatewayState)) {
                return;
            }
            Logger.debug("BaseControlService <%s> notifyDevAttrChange:%s", devId, attrs);
            final ControlDevice device = devices.get(devId);
            if (device == null) {
                Logger.error("No this device!!!");
                return;
            }
            synchronized (device) {
                if (!device.isConnected()) {
                    Logger.debug("BaseControlService <%s> notifyDevAttrChange:%s device is no onConnected so give up", devId, attrs);
                    return;
                }
            }

            // Collects only the entries that compareAttrMap found new or changed, which is what
            // the callback receives, not the full attribute map.
            final HashMap<String, AttrItem> nameAttrs = new HashMap<>();
            final HashMap<String, AttrItem> attrMap = device.getAttrMap();
            // is2sub is false, so the parent keeps subdeviceList in its own map like any other
            // attribute. Example: the map holds power=on and the report is power=on, mode=cool.
            // The result is true and nameAttrs holds only mode=cool.
            final boolean isAttrChanged = compareAttrMap(attrMap, attrs, nameAttrs, false);
            Logger.debug("BaseControlService <%s> notifyDevAttrChange: device attr is changed:%s", devId, isAttrChanged);
            if (isAttrChanged) {
                // The copy decouples the posted callback from nameAttrs, which belongs to this
                // call.
                final HashMap<String, AttrItem> tmpHashMap = new HashMap<>(nameAttrs);
                ThreadPool.getCallbackPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (device == null) {
                            return;
                        }
                        AttrChangeCallback changeCallback = device.getAttrChangeCallback();
                        if (changeCallback != null) {
                            changeCallback.onAttrChanged(tmpHashMap);
                        }
                    }
                });
            }

            // 如果为CONNECTED状态的设备收到了设备状态通知，则修改状态为ready
            if (device.getStatus() == DeviceStatus.STATUS_CONNECTED && device.canBeReady() &&
                    device.getAttrMap() != null && !device.getAttrMap().isEmpty()) {
                // After the merge above, the map is non-empty whenever the report carried a named
                // item, so the first attribute report usually moves a CONNECTED, ready-capable
                // device to READY.
                device.updateStatus(DeviceStatus.STATUS_READY, 0);
            }

            // 解析 subdeviceList
            String subDeviceList = null;
            for (AttrItem tAttr : attrs) {
                if ("subdeviceList".equals(tAttr.getName())) {
                    subDeviceList = tAttr.getValue();
                    break;
                }
            }
            // As in the alarm handler, the child handling below runs only when subdeviceList
            // yields at least one ID.
            ArrayList<Integer> intsIDs = StringUtil.parseIntList(subDeviceList);
            if (CollectionUtil.isEmpty(intsIDs)) {
                return;
            }

            // To get here, subdeviceList was found, so a one-item report holds only that item and
            // is treated as a membership update. Any larger report is treated as attribute values
            // for every listed child.
            if (attrs.size() == 1) {
                ArrayList<ControlDevice> subDevices = device.getSubDevices();
                if (!CollectionUtil.isEmpty(subDevices)) {
                    //遍历已存在子设备列表，通知已删除的设备和移除设备
                    for (ControlDevice subDevice : subDevices) {
                        DeviceAddress address = subDevice.getAddress();
                        if (address == null) {
                            continue;
                        }
                        // Integer.valueOf makes remove match by value instead of by index.
                        // Example: IDs [3, 5] and existing children 3 and 7. Child 3 is removed
                        // from the list and refreshed, child 7 is dropped from the checker and set
                        // OFFLINE, and [5] is left to be created below.
                        if (intsIDs.remove(Integer.valueOf(address.getId()))) {
                            onlineChecker.addDevice(subDevice);
                        } else {
                            onlineChecker.removeDevice(subDevice);
                            subDevice.updateStatus(DeviceStatus.STATUS_OFFLINE, 0);
                        }
                    }
                }

                //添加新的子设备
                for (Integer intValue : intsIDs) {
                    int subDeviceID = (int) intValue;
                    ControlDevice subDevice = getOrCreateSubDevice(device, subDeviceID);
                    onlineChecker.addDevice(subDevice);
                }
            } else {

                // 遍历设备列表，分别通知子设备
                for (Integer intValue : intsIDs) {
                    int subDeviceID = (int) intValue;
                    final ControlDevice subDevice = getOrCreateSubDevice(device, subDeviceID);
                    if (subDevice == null) {
                        Logger.error("notifyDevAttrChange <%s-%d> getOrCreateSubDevice return null", devId, subDeviceID);
                        continue;
                    }

                    onlineChecker.addDevice(subDevice);

                    HashMap<String, AttrItem> subNameAttrs = new HashMap<>();
                    HashMap<String, AttrItem> subAttrMap = subDevice.getAttrMap();
                    // is2sub is true, so any item named subDeviceList in any letter case is
                    // skipped and children never store the parent's list. Each child compares
                    // against its own map, so only that child's changes are reported.
                    final boolean subis2changed = compareAttrMap(subAttrMap, attrs, subNameAttrs, true);
                    final AttrChangeCallback callback = subDevice.getAttrChangeCallback();
                    final HashMap<String, AttrItem> tmpHashMap = new HashMap<>(subNameAttrs);
                    ThreadPool.getCallbackPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            // The changed flag is tested inside the task, so a task is posted for
                            // every child, but the callback runs only when that child's attributes
                            // actually changed.
                            if (subis2changed && callback != null) {
                                callback.onAttrChanged(tmpHashMap);
                            }
                        }
                    });
                }

            }
        }

        // Applies a gateway-reported status to the device. A report equal to the current status is
        // ignored, so repeated notifications neither call updateStatus nor restart the attribute
        // fetch.
        @Override
        public void onDevStateChange(final int gatewayState, final String devId, final DeviceStatus status, final int eId) {

            Logger.debug("BaseControlService <%s> notifyDevStateChange:%s,%d", devId, status, eId);
            if (!isGatewayStateValid(gatewayState)) {
                return;
            }

            final ControlDevice device = devices.get(devId);
            if (device == null) {
                Logger.info("No this device!!! lost device id = " + devId);
                return;
            }

            synchronized (device) {
                if (!device.isConnected() && status != DeviceStatus.STATUS_UNCONNECT) {
                    Logger.debug("BaseControlService <%s> notifyDevStateChange:%s device is no onConnected so give up", devId, status);
                    return;
                }
            }

            if (device.getStatus() == status) {
                Logger.error("device:%s does not change online status <%s>", devId, status);
                return;
            }

            // A CONNECTED report goes straight to READY when attributes are already cached and
            // canBeReady holds. Otherwise the device is set CONNECTED and onDeviceConnected queues
            // an attribute fetch.
            if (status == DeviceStatus.STATUS_CONNECTED) {
                if (!device.getAttrMap().isEmpty() && device.canBeReady()) {
                    device.updateStatus(DeviceStatus.STATUS_READY, eId);
                } else {
                    device.updateStatus(status, eId);
                    //刚连接的设备再次获取属性
                    onDeviceConnected(devId);
                }
            } else {
                device.updateStatus(status, eId);
            }

        }
    };

    /**
     * Marks a parent that has children as sub-devices-ready. For a device that canBeReady, it
     * queues the ID for getAllProperty from an AsyncTask, so the event thread does not wait on the
     * queue's lock.
     */
    protected void onDeviceConnected(final String devId) {
        final ControlDevice device = getDevice(devId);
        if (device == null) {
            return;
        }

        if (device.hasSubDevices()) {
            device.setSubDevicesReady(true);
        }

        if (device.canBeReady()) {
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    Logger.debug("handleDeviceConnected begin!!");
                    propertyFetchQueue.enqueue(devId);
                    Logger.debug("handleDeviceConnected end!!");
                    return null;
                }
            }.execute();
        }
    }

    /**
     * A null ID returns null without touching the map. An unknown ID also returns null.
     */
    public ControlDevice getDevice(String devId) {
        if (devId == null) {
            return null;
        }
        return devices.get(devId);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Looks up the parent's child by numeric ID, or builds one through createSubDevice, sets it
     * CONNECTED with error 0 and adds it to the parent. A null parent yields null.
     */
    private ControlDevice getOrCreateSubDevice(ControlDevice device, int id) {
        if (device == null) {
            return null;
        }

        ControlDevice subDevice = device.getSubDevice(id);
        if (null == subDevice) {
            Logger.debug("build new subDevice mac = %s, id = %d", device.getDeviceId(), id);
            subDevice = createSubDevice(device, id);

            subDevice.updateStatus(DeviceStatus.STATUS_CONNECTED, 0);
            device.addSubDevice(subDevice);
        }
        return subDevice;
    }

    /**
     * Maps 1 to STATUS_CONNECTED. Both 0 and any other value map to STATUS_OFFLINE.
     */
    private DeviceStatus toDeviceStatus(int status) {
        switch (status) {
            case 0:
                return DeviceStatus.STATUS_OFFLINE;
            case 1:
                return DeviceStatus.STATUS_CONNECTED;
        }
        return DeviceStatus.STATUS_OFFLINE;
    }

    public void doSendControl(String mac, String devType, int productId, String devId, int value, ProtocolType protType, ControlCallback callback, OperationLogListener listener) {
    }

    /**
     * Goes straight to CommandSender without the module, app-config, device or gateway checks that
     * sendControlChecked applies.
     */
    public void sendControl(final String mac, final String devId, final NetQualityCallback callback) {
        CommandSender.getInstance().sendControl(context, mac, devId, callback);
    }

    /**
     * The checks run in a fixed order: module started, APP_ID and APP_KEY present, device
     * registered, device CONNECTED or READY, and gateway mac non-empty. The first failure is
     * reported through callbackOperationError, and CommandSender is called only when all of them
     * pass.
     */
    public void sendControlChecked(final String mac, final String devId, final OperationCallback callback) {
        if (!isModuleStarted()) {
            callbackOperationError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        if (!checkAppConfig()) {
            callbackOperationError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }

        ControlDevice device = devices.get(devId);
        if (device == null) {
            callbackOperationError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }
        if (device.getStatus() != DeviceStatus.STATUS_CONNECTED && device.getStatus() != DeviceStatus.STATUS_READY) {
            callbackOperationError(ErrorConst.ERR_USDK_DEVICE_NOT_CONNECTED, callback);
            return;
        }

        if (mac == null || mac.equals("")) {// 如果网关MAC为空，提示需要连接网关
            callbackOperationError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }

        CommandSender.getInstance().sendOperationChecked(context, mac, devId, callback);
    }

    /**
     * A null callback is dropped without posting anything. Otherwise the error is delivered on the
     * callback pool with an empty message string.
     */
    protected void callbackOperationError(final ErrorConst errorConst, final OperationCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.getCallbackPool().execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onResult(errorConst, "");
            }
        });
    }

    /**
     * Applies the same module, app-config and gateway checks as sendControlChecked but does not
     * look up the device, so an unregistered devId still reaches CommandSender.
     */
    public void sendControlResult(final String mac, final String devId, final ResultCallback callback) {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        if (!checkAppConfig()) {
            callbackWithError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }

        if (mac == null || mac.equals("")) {// 如果网关MAC为空，提示需要连接网关
            callbackWithError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }

        CommandSender.getInstance().sendControlResult(context, mac, devId, callback);
    }

    /**
     * Needs only the gateway mac, after the module and app-config checks. Failures reach the
     * CommandCallback with a null payload.
     */
    public void sendCommand(final String mac, final CommandCallback callback) {
        if (!isModuleStarted()) {
            callbackResultError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }


        if (!checkAppConfig()) {
            callbackResultError(ErrorConst.ERR_USDK_APPID_APPKEY_NULL, callback);
            return;
        }

        if (mac == null || mac.equals("")) {// 如果网关MAC为空，提示需要连接网关
            callbackResultError(ErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST, callback);
            return;
        }

        CommandSender.getInstance().sendCommand(context, mac, callback);
    }

    /**
     * Same pattern as callbackOperationError, except the CommandCallback receives null in place of
     * a result payload.
     */
    protected void callbackResultError(final ErrorConst errorConst, final CommandCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPool.getCallbackPool().execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                callback.onResult(errorConst, null);
            }
        });
    }

    // 刷新device 所有属性，不存在则上报，存在再比较
    private boolean compareAttrMap(HashMap<String, AttrItem> oAttrMap,
                                   List<AttrItem> attrs, HashMap<String, AttrItem> nAttrMap, boolean is2sub) {
        // Updates oAttrMap in place, puts only new or changed entries into nAttrMap, and returns
        // whether any entry qualified. A null list changes nothing and returns false.
        if (attrs == null) {
            return false;
        }
        boolean isAttrChanged = false;
        for (AttrItem tAttr : attrs) {
            // Null items and items without a name are logged and skipped, so a malformed item does
            // not stop the rest of the report.
            if (tAttr == null || tAttr.getName() == null) {
                Logger.warn("compareAttrMap error nAttr = %s", tAttr);
                continue;
            }
            if(is2sub && tAttr.getName().equalsIgnoreCase("subDeviceList")){
                continue;
            }
            // A fresh AttrItem is stored, so the cached maps never hold the objects from the event
            // list.
            AttrItem curAttrVal = new AttrItem(tAttr.getName(), tAttr.getValue());
            AttrItem lastAttrItem = oAttrMap.get(tAttr.getName());
            if (lastAttrItem == null) {
                isAttrChanged = true;
                oAttrMap.put(tAttr.getName(), curAttrVal);
                nAttrMap.put(tAttr.getName(), curAttrVal);
                continue;
            }

            // An existing entry is updated through setValue rather than replaced. Example: the
            // stored value is temp=20 and the report says temp=22. The stored item now reads 22,
            // and nAttrMap gets temp=22.
            if (!lastAttrItem.getValue().equals(curAttrVal.getValue())) {
                isAttrChanged = true;
                nAttrMap.put(tAttr.getName(), curAttrVal);
                lastAttrItem.setValue(curAttrVal.getValue());
            }
        }

        return isAttrChanged;
    }

    /**
     * Sets the context that checkAppConfig and the CommandSender calls depend on, then initialises
     * ProfileManager. It passes JSON holding the profile directory with a trailing slash and the
     * profile URL. The returned code is only logged.
     */
    public void initProfile(Context context) {
        this.context = context;
        String dir = ProfilePathProvider.get(context).getPath();
        JsonBuilder profileInit = new JsonBuilder();
        profileInit.put("profile_path", dir + "/");
        profileInit.put("profile_url", ProfileManager.getInstance().getProfileUrl());

        String jsParam = profileInit.build();
        Logger.debug("ProFileNative init with <%s>", jsParam);

        int ret = ProfileManager.getInstance().init(context, jsParam);
        Logger.debug("ProFileNative init with <%s> ret %d", jsParam, ret);
    }


    /**
     * Runs on the WorkThread handler. getErrorByDevice decides the result, and only RET_USDK_OK
     * leads to onDisconnected on a registered device. The same result is then reported to a
     * non-null callback.
     */
    public void disconnectDevice(final String devId, final ResultCallback callback) {
        WorkThread.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst result = getErrorByDevice(devId);
                if (ErrorConst.RET_USDK_OK == result) {
                    ControlDevice device = devices.get(devId);
                    if (device != null) {
                        device.onDisconnected();
                    }
                }
                if (callback == null) {
                    Logger.warn("disConnect callback is null,so give up this callback.");
                } else {
                    callbackWithError(result, callback);
                }
            }
        });
    }

    /**
     * A protected factory, so a subclass can return its own read request type. readDeviceAttribute
     * fills in the sender, device, name, timeout and trace ID.
     */
    protected DeviceAttrReadReq createReadRequest() {
        return new DeviceAttrReadReq();
    }

    /**
     * Every outcome reaches the callback on the callback pool as an error and a value: module not
     * started, device missing, an exception while building or sending (ERR_USDK_INVALID_PARAM), or
     * the response. For tracing, a listener gets onBegin and onEnd. With no listener and no
     * traceID, a new trace records op and opack nodes. With a traceID and no listener, the request
     * only carries that ID.
     */
    protected void readDeviceAttribute(NativeSender reqSender, final String devId, String attr, int timeout, final String traceID, final AttributeReadCallback callback, final OperationLogListener listener) {
        // The holder is shared by all the paths below. Its value is set only on RET_USDK_OK and
        // otherwise stays as ReadResult initialises it.
        final ReadResult readRet = new ReadResult();
        if (!isModuleStarted()) {
            ThreadPool.getCallbackPool().execute(new Runnable() {
                @Override
                public void run() {
                    readRet.error = ErrorConst.ERR_MODULE_UNSTARTED;
                    if (callback == null) {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    } else {
                        callback.onResult(readRet.error, readRet.value);
                    }
                }
            });
            return;
        }

        final ControlDevice device = devices.get(devId);
        if (device == null) {
            Logger.error("readDeviceAttribute device not found in deviceMap ");
            ThreadPool.getCallbackPool().execute(new Runnable() {
                @Override
                public void run() {
                    readRet.error = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
                    if (callback == null) {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    } else {
                        callback.onResult(readRet.error, readRet.value);
                    }
                }
            });
            return;
        }

        try {

            TraceFacade trace = null;
            if (listener != null) {
                listener.onBegin();
            } else if (traceID == null) {
                trace = TraceFacade.createDiTrace();
                DiTraceNode node = new DiTraceNode("op", "readAttribute", devId, "0", SdkInfo.getInstance().getVersion());
                node.addExtend("pipe", String.valueOf(this.getProtocolType()));
                node.addExtend("sys", TraceSystem.USDK.name());
                node.addExtend("prot", getProtocolName(device));
                trace.addDiTraceNode(node);
            }

            DeviceAttrReadReq req = createReadRequest();
            req.setNativeSender(reqSender);
            req.setDevId(devId);
            req.setName(attr);
            req.setTimeout(timeout);
            // The trace ID comes from the caller's traceID if given, otherwise from the trace
            // created above. When a listener is set without a traceID, it comes from a new trace
            // that gets no nodes.
            String trace_id = (traceID != null) ? traceID : (trace != null ? trace.getTraceId() : TraceFacade.createDiTrace().getTraceId());
            req.setTraceId(trace_id);

            final TraceFacade finalTrace = trace;
            RequestSender.getInstance().send(req, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp response) {
                    // The cast relies on RequestSender answering a DeviceAttrReadReq with a
                    // DeviceAttrReadResp.
                    DeviceAttrReadResp res = (DeviceAttrReadResp) response;
                    readRet.error = ErrorConst.getErrorConstById(res.getErrNo());
                    if (readRet.error == ErrorConst.RET_USDK_OK) {
                        readRet.value = res.getValue();
                    } else if (readRet.error == ErrorConst.ERR_USDK_INVALID_COMMAND) {
                        // For ERR_USDK_INVALID_COMMAND, the response's reason is attached as the
                        // secondary error ID on the ErrorConst handed to the callback.
                        readRet.error.setSecondErrorId(res.getReason());
                    }
                    // The order is span first, then code, which is the order the listener's onEnd
                    // receives.
                    ArrayList<Integer> result = new ArrayList<Integer>(2);
                    result.add(res.getSpan());
                    result.add(res.getCode());
                    if (listener != null) {
                        listener.onEnd(res.getErrNo(), result);
                    } else if (traceID == null) {
                        DiTraceNode node = new DiTraceNode("opack", "readAttribute", devId, String.valueOf(res.getErrNo()), SdkInfo.getInstance().getVersion());
                        node.addExtend("sys", TraceSystem.USDK.name());
                        node.addExtend("prot", getProtocolName(device));
                        finalTrace.addDiTraceNode(node);
                    }
                    ThreadPool.getCallbackPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(readRet.error, readRet.value);
                            } else {
                                Logger.warn("readDeviceAttribute callback is null,so give up callback");
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // Failures while building or sending, not the device's own errors, are reported as
            // ERR_USDK_INVALID_PARAM.
            Logger.error("tryReadDeviceAttr Error = %s", e.getMessage());
            ThreadPool.getCallbackPool().execute(new Runnable() {
                @Override
                public void run() {
                    readRet.error = ErrorConst.ERR_USDK_INVALID_PARAM;
                    if (callback != null) {
                        callback.onResult(readRet.error, readRet.value);
                    } else {
                        Logger.warn("readDeviceAttribute callback is null,so give up callback");
                    }
                }
            });
            return;
        }
    }

    /**
     * A null callback is dropped without posting. Otherwise only the error is delivered, on the
     * callback pool. The write and operation paths and disconnectDevice all report through here.
     */
    protected void callbackWithError(final ErrorConst errId, final ResultCallback callback) {
        if (callback == null) {
            return;
        }

        ThreadPool.getCallbackPool().execute(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    Logger.warn("callbackWithError callback is null,so give up callback");
                    return;
                }
                callback.onResult(errId);
            }
        });

    }

    /**
     * A protected factory like createReadRequest. writeDeviceAttribute fills in the sender,
     * device, name, value, timeout and trace ID.
     */
    protected DeviceAttrWriteReq createWriteRequest() {
        return new DeviceAttrWriteReq();
    }

    /**
     * Follows readDeviceAttribute's flow and tracing rules but reports only an error, through
     * callbackWithError. Module and device checks fail before any trace or listener call.
     */
    protected void writeDeviceAttribute(NativeSender reqSender, final String devId, String attr, String value, int timeout, final String traceID, final ResultCallback callback, final OperationLogListener listener) {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        final ControlDevice device = devices.get(devId);
        if (device == null) {
            Logger.error("writeDeviceAttribute device not found in deviceMap ");
            callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }

        try {

            TraceFacade trace = null;
            if (listener != null) {
                listener.onBegin();
            } else if (traceID == null) {
                trace = TraceFacade.createDiTrace();
                DiTraceNode node = new DiTraceNode("op", "writeAttribute", devId, "0", SdkInfo.getInstance().getVersion());
                node.addExtend("pipe", String.valueOf(this.getProtocolType()));
                node.addExtend("sys", TraceSystem.USDK.name());
                node.addExtend("prot", getProtocolName(device));
                trace.addDiTraceNode(node);
            }

            DeviceAttrWriteReq req = createWriteRequest();
            req.setNativeSender(reqSender);
            req.setDevId(devId);
            req.setName(attr);
            req.setValue(value);
            req.setTimeout(timeout);
            // The ID is chosen the same way as in readDeviceAttribute: the caller's traceID, then
            // the trace made above, then a new one when only a listener is set.
            String trace_id = (traceID != null) ? traceID : (trace != null ? trace.getTraceId() : TraceFacade.createDiTrace().getTraceId());
            req.setTraceId(trace_id);

            final TraceFacade finalTrace = trace;
            RequestSender.getInstance().send(req, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp response) {
                    DeviceAttrWriteResp res = (DeviceAttrWriteResp) response;
                    // The error comes from the shared BasicResp errNo, and the write response
                    // supplies the span, code and reason.
                    ErrorConst error = ErrorConst.getErrorConstById(response.getErrNo());
                    if (error == ErrorConst.ERR_USDK_INVALID_COMMAND) {
                        error.setSecondErrorId(res.getReason());
                    }

                    if (listener != null) {
                        ArrayList<Integer> result = new ArrayList<Integer>(2);
                        result.add(res.getSpan());
                        result.add(res.getCode());
                        listener.onEnd(response.getErrNo(), result);
                    } else if (traceID == null) {
                        DiTraceNode node = new DiTraceNode("opack", "writeAttribute", devId, String.valueOf(response.getErrNo()), SdkInfo.getInstance().getVersion());
                        node.addExtend("sys", TraceSystem.USDK.name());
                        node.addExtend("prot", getProtocolName(device));
                        finalTrace.addDiTraceNode(node);
                    }
                    callbackWithError(error, callback);
                }
            });
        } catch (Exception e) {
            Logger.error("writeDeviceAttribute Error = %s", e.getMessage());
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            return;
        }
    }

    protected DeviceOperReq createOperRequest() {
        return new DeviceOperReq();
    }

    /**
     * Unlike read and write, this takes a TraceFacade, and an op node is always added, to that
     * trace or to a new one. Null args are rejected with ERR_USDK_INVALID_PARAM before anything is
     * sent.
     */
    public void execDeviceOperation(NativeSender reqSender, final String devId, String operation, List<OperArg> args, int timeout, TraceFacade traceID, final ResultCallback callback) {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        final ControlDevice device = devices.get(devId);
        if (device == null) {
            Logger.error("execDeviceOperation device not found in deviceMap ");
            callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_FOUND, callback);
            return;
        }

        if (args == null) {
            Logger.error("execDeviceOperation args is null ");
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            return;
        }

        try {

            TraceFacade trace = traceID;
            if (trace == null) {
                trace = TraceFacade.createDiTrace();
            }
            DiTraceNode node = new DiTraceNode("op", "executeOperation", devId, "0", SdkInfo.getInstance().getVersion());
            node.addExtend("pipe", String.valueOf(this.getProtocolType()));
            node.addExtend("sys", TraceSystem.USDK.name());
            node.addExtend("prot", getProtocolName(device));
            trace.addDiTraceNode(node);

            DeviceOperReq req = createOperRequest();
            req.setNativeSender(reqSender);
            req.setDevId(devId);
            req.setOp(operation);
            // Each OperArg is copied name by name into the protocol's OperArgs, keeping the
            // caller's order.
            ArrayList<OperArgs> operArgs = new ArrayList<OperArgs>(args.size());
            for (OperArg arg : args) {
                OperArgs nArg = new OperArgs();
                nArg.setValue(arg.getValue());
                nArg.setName(arg.getName());
                operArgs.add(nArg);
            }
            req.setArgs(operArgs);
            req.setTimeout(timeout);
            req.setTraceId(trace.getTraceId());

            final TraceFacade finalTrace = trace;
            RequestSender.getInstance().send(req, timeout, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp response) {
                    DeviceOperResp res = (DeviceOperResp) response;
                    ErrorConst error = ErrorConst.getErrorConstById(res.getErrNo());
                    if (error == ErrorConst.ERR_USDK_INVALID_COMMAND) {
                        error.setSecondErrorId(res.getReason());
                    }
                    // The callback is posted before the trace nodes are added, so trace recording
                    // does not delay the result.
                    callbackWithError(error, callback);
                    // A positive span adds a MODULE-side node whose result is the response code
                    // and which carries the span. The USDK node below records errNo on every
                    // response.
                    if (res.getSpan() > 0) {
                        DiTraceNode node = new DiTraceNode("opack", "executeOperation", devId, String.valueOf(res.getCode()), SdkInfo.getInstance().getVersion());
                        node.addExtend("span", String.valueOf(res.getSpan()));
                        node.addExtend("sys", TraceSystem.MODULE.name());
                        node.addExtend("prot", getProtocolName(device));
                        finalTrace.addDiTraceNode(node);
                    }

                    DiTraceNode acceptNode = new DiTraceNode("opack", "executeOperation", devId, String.valueOf(res.getErrNo()), SdkInfo.getInstance().getVersion());
                    acceptNode.addExtend("sys", TraceSystem.USDK.name());
                    acceptNode.addExtend("prot", getProtocolName(device));
                    finalTrace.addDiTraceNode(acceptNode);
                }
            });
        } catch (Exception e) {
            Logger.error("execDeviceOperation Error = %s", e.getMessage());
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            return;
        }
    }

    // 模组启动完成
    protected abstract boolean isModuleStarted();

    /**
     * Decides disconnectDevice's result. RET_USDK_OK is what lets it call onDisconnected on the
     * device.
     */
    protected abstract ErrorConst getErrorByDevice(String devId);

    /**
     * Called by getOrCreateSubDevice when the parent has no child with this ID. updateStatus is
     * called on the returned device at once.
     */
    protected abstract ControlDevice createSubDevice(ControlDevice parentDevice, int subDeviceID);

    /**
     * All three event handlers drop an event when this returns false for the gateway state it
     * carries.
     */
    protected abstract boolean isGatewayStateValid(int gatewayStatus);

    /**
     * Returns 0 here, which getProtocolName maps to "local". The value is also recorded as the
     * pipe extension on op trace nodes.
     */
    protected int getProtocolType() {
        return 0;
    }

    public void doReadAttribute(String mac, String devID, int devType, String attr, AttributeReadCallback callback, OperationLogListener listener) {
    }

    public void doWriteAttribute(String mac, String devId, String attr, int timeout, String value, ResultCallback callback,
                                          OperationLogListener trace) {
    }

    public void doExecOperation(String mac, String devId, ArrayList<OperArg> args, int timeout,
                                         TraceFacade trace, ResultCallback callback) {
    }

    /**
     * Child devices enter it through the attribute and alarm handlers. Attribute membership
     * updates also remove children from it.
     */
    private OnlineChecker onlineChecker;

    /**
     * Reads APP_ID and APP_KEY from the manifest meta-data through context. The check fails when
     * either is missing or empty.
     */
    private boolean checkAppConfig() {
        String appId = ManifestUtil.getMetaData(context, "APP_ID");
        String appKey = ManifestUtil.getMetaData(context, "APP_KEY");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return false;
        }

        return true;
    }

    /**
     * Maps protocol type 1 to mqtt. Type 2 gives coap for devices using the standard app protocol
     * and uwt otherwise. Any other type, including the base 0, gives local.
     */
    private String getProtocolName(ControlDevice device) {
        if (1 == getProtocolType()) {
            return "mqtt";
        } else if (2 == getProtocolType()) {
            if (device.getAppProtocol() == AppProtocol.APP_PROT_STD) {
                return "coap";
            }
            return "uwt";
        }
        return "local";
    }

    /**
     * Tracks child devices by mac in its own concurrent map. While any remain, one background loop
     * checks each device, waits 50 ms between devices and 30 seconds between passes, and drops any
     * device found offline or not refreshed for ten minutes.
     */
    public class OnlineChecker {

        private static final long LOOP_DELAY = 50L;
        /**
         * 30 * 1000 is 30000 ms between full passes over the tracked devices.
         */
        private static final long CHECK_INTERVAL = 30 * 1000L;
        /**
         * 10 * 60 * 1000 is 600000 ms. A device whose last refresh is at least that old is marked
         * offline.
         */
        private static final long OFFLINE_TIMEOUT = 10 * 60 * 1000L;
        private ConcurrentHashMap<String, ControlDevice> devices = new ConcurrentHashMap<String, ControlDevice>();
        /**
         * Keeps a single check loop running. startChecking returns early while it is set.
         */
        private AtomicBoolean checking = new AtomicBoolean(false);

        OnlineChecker() {
        }

        /**
         * Each call counts as a sign of life: it refreshes the online time and sets CONNECTED when
         * the device has no alarms and no attributes, READY otherwise. A device with an empty mac
         * gets the status update but is not tracked.
         */
        public void addDevice(ControlDevice device) {
            if (null == device) {
                return;
            }
            device.refreshOnlineTime();
            if (CollectionUtil.isEmpty(device.getAlarmList()) && (null == device.getAttrMap() || device.getAttrMap().isEmpty())) {
                device.updateStatus(DeviceStatus.STATUS_CONNECTED, 0);
            } else {
                device.updateStatus(DeviceStatus.STATUS_READY, 0);
            }
            String mac = device.getMac();
            if (!TextUtils.isEmpty(mac)) {
                devices.put(mac, device);
                startChecking();
            }
        }

        private void removeDevice(ControlDevice device) {
            String mac = device.getMac();
            if (!TextUtils.isEmpty(mac)) {
                devices.remove(mac);
            }
        }

        /**
         * Synchronized together with the flag, so concurrent callers start one task. The loop
         * clears the flag after it finds the map empty, and onPostExecute restarts it when devices
         * were added in that gap.
         */
        private synchronized void startChecking() {
            if (checking.get()) {
                return;
            }
            checking.set(true);
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    Logger.debug("checkOnLine start");
                    checkLoop();
                    Logger.debug("checkOnLine end");
                    checking.set(false);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (devices.size() > 0) {
                        startChecking();
                    }
                }

            }.execute();
        }

        /**
         * Works on a snapshot each pass, so devices added or removed mid-pass take effect on the
         * next pass. Devices already flagged as checking are skipped. The loop ends only when the
         * map is empty at the start of a pass.
         */
        private void checkLoop() {
            while (true) {
                Logger.debug("checkOnLine loop...");
                ArrayList<ControlDevice> copy = new ArrayList<ControlDevice>(devices.values());
                if (copy.size() == 0) {
                    break;
                }
                for (ControlDevice device : copy) {
                    if (device == null || device.isChecking()) {
                        continue;
                    }
                    // The checking flag is set around isOnline and cleared on both outcomes, so it
                    // never stays set after a check.
                    device.setChecking(true);
                    boolean isOnline = isOnline(device);
                    if (!isOnline) {
                        device.setChecking(false);
                        removeDevice(device);
                        continue;
                    }
                    device.setChecking(false);

                    try {
                        Thread.sleep(LOOP_DELAY);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                SystemClock.sleep(CHECK_INTERVAL);
            }
        }

        /**
         * A device already OFFLINE is reported offline without a status change. Example: last
         * refresh at time t and a check at t + 600000 ms. The difference reaches OFFLINE_TIMEOUT,
         * so the device is set OFFLINE and then dropped from tracking.
         */
        private boolean isOnline(ControlDevice device) {
            if (device.getStatus() == DeviceStatus.STATUS_OFFLINE) {
                return false;
            }
            long lastOnLineTime = device.getLastOnlineTime();
            long currentTime = System.currentTimeMillis();
            Logger.info("checkOnline <%s> <%s>,now is %d, lastOnLineTime: %d.", getClass().getName(),
                    device.getMac(), currentTime, lastOnLineTime);
            if (currentTime - lastOnLineTime >= OFFLINE_TIMEOUT) {
                Logger.info("checkOnline OFFLINE <%s>", device.getMac());
                device.updateStatus(DeviceStatus.STATUS_OFFLINE, 0);
                return false;
            }
            return true;
        }
    }

    /**
     * fetchLoop's implementation dequeues the device ID on both outcomes. Success and failure
     * differ only in the log line.
     */
    protected interface FetchCallback {
        void onSuccess(String devId);

        void onFail(String devId);
    }

    /**
     * Holds device IDs waiting for getAllProperty in a list guarded by its own lock. Duplicates
     * are kept, and each dequeue removes one occurrence. One background loop drains the list with
     * the same start and restart pattern as OnlineChecker.
     */
    protected class PropertyFetchQueue {
        /**
         * 1000 ms pause after each full pass, so a pass is followed by a one-second wait before
         * the list is read again.
         */
        private static final long LOOP_INTERVAL_MS = 1000L;
        /**
         * 10 ms pause between devices within one pass.
         */
        private static final long DEVICE_DELAY_MS = 10L;
        private ArrayList<String> pendingDevIds = new ArrayList<String>();
        private AtomicBoolean running = new AtomicBoolean(false);

        PropertyFetchQueue() {
        }

        protected void enqueue(String devId) {
            enqueueAndRefresh(devId, true);
        }

        /**
         * refresh true clears the device's fetched flag before the fetch. The 15-second re-enqueue
         * from PropertyFetcher passes false and leaves the flag as it is.
         */
        protected void enqueueAndRefresh(String devId, boolean refresh) {
            synchronized (pendingDevIds) {
                pendingDevIds.add(devId);
            }
            // 用于状态上报后重复获取属性
            if (refresh) {
                ControlDevice device = getDevice(devId);
                if (device != null) {
                    device.setFetched(false);
                }
            }
            startFetching();
        }

        private void dequeue(String devId) {
            synchronized (pendingDevIds) {
                pendingDevIds.remove(devId);
            }
        }

        /**
         * Same guard as OnlineChecker.startChecking. onPostExecute restarts the loop when IDs
         * arrived after it saw an empty list.
         */
        private synchronized void startFetching() {
            if (running.get()) {
                return;
            }
            running.set(true);
            new AsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    Logger.debug("get all property start");
                    fetchLoop();
                    Logger.debug("get all property end");
                    running.set(false);
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    if (pendingDevIds.size() > 0) {
                        startFetching();
                    }
                }

            }.execute();
        }

        /**
         * Each pass copies the pending IDs and processes them in order. An unknown ID is simply
         * dequeued. The loop ends when a pass finds the list empty.
         */
        private void fetchLoop() {
            FetchCallback callback = new FetchCallback() {
                @Override
                public void onSuccess(String devId) {
                    Logger.debug("getAllProperty success devId<%s>", devId);
                    dequeue(devId);
                }

                @Override
                public void onFail(String devId) {
                    Logger.debug("getAllProperty fail devId<%s>", devId);
                    dequeue(devId);
                }
            };
            while (true) {
                Logger.debug("getAllProperty loop...");
                ArrayList<String> copy = new ArrayList<String>(pendingDevIds);
                if (copy.size() == 0) {
                    break;
                }
                for (String devId : copy) {
                    ControlDevice device = getDevice(devId);
                    if (device == null) {
                        Logger.info("getAllProperty null device<%s>", devId == null ? "" : devId);
                        dequeue(devId);
                        continue;
                    }
                    PropertyFetcher fetcher = new PropertyFetcher(device, callback);
                    // The ID is dequeued before fetch, so a re-enqueue made while fetch runs stays
                    // queued. The callback's own dequeue afterwards removes a further occurrence
                    // of the ID if one was queued.
                    dequeue(devId);
                    fetcher.fetch();
                    Logger.debug("getAllProperty devId<%s>", device.getDeviceId());
                    SystemClock.sleep(DEVICE_DELAY_MS);
                }
                SystemClock.sleep(LOOP_INTERVAL_MS);
            }
            Logger.debug("getAllProperty loop end");
        }
    }

    /**
     * A one-shot helper made per queued ID. It either finishes at once through the FetchCallback
     * or sends getAllProperty and relies on the delayed re-enqueue to check the outcome later.
     */
    protected class PropertyFetcher {

        /**
         * Used both as the getAllProperty timeout in seconds and, times 1000, as the 15000 ms
         * delay before the device is queued again.
         */
        private static final int TIMEOUT_SECONDS = 15;
        private ControlDevice device;
        private FetchCallback callback;

        PropertyFetcher(ControlDevice device, FetchCallback callback) {
            this.device = device;
            this.callback = callback;
        }

        /**
         * A device counts as done when it already has attributes or is READY, and a CONNECTED
         * device that canBeReady is promoted on the way. A parent with children also counts as
         * done when any child is not OFFLINE.
         */
        private boolean isAllPropertyReady() {
            // 若已有属性值，直接设置已完成
            if (!device.getAttrMap().isEmpty() || device.getStatus() == DeviceStatus.STATUS_READY) {
                Logger.info("DeviceOperResp getAllProperty exit, AttributeMap is not empty ");
                if (device.getStatus() == DeviceStatus.STATUS_CONNECTED && device.canBeReady())
                    device.updateStatus(DeviceStatus.STATUS_READY, 0);
                return true;
            }

            if (device.hasSubDevices()) {
                // 有子设备时，至少一个子设备不为离线则视为已完成
                ArrayList<ControlDevice> subDevices = device.getSubDevices();
                if (subDevices != null && subDevices.size() > 0) {
                    for (ControlDevice subDevice : subDevices) {
                        Logger.info("DeviceOperResp getAllProperty exit, subDeviceList is not empty & at least one is not offline");
                        if (subDevice.getStatus() != DeviceStatus.STATUS_OFFLINE) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * A fetch is pointless when the device is not connected, is busy, or is in the UNCONNECT,
         * OFFLINE or CONNECTING state. Such a device is reported as a failure.
         */
        private boolean canSkipFetch() {
            return !device.isConnected()
                    || device.isBusy()
                    || device.getStatus() == DeviceStatus.STATUS_UNCONNECT
                    || device.getStatus() == DeviceStatus.STATUS_OFFLINE
                    || device.getStatus() == DeviceStatus.STATUS_CONNECTING;
        }

        /**
         * Both finishing paths clear fetching and set fetched.
         */
        private void markDone() {
            device.setFetching(false);
            device.setFetched(true);
        }

        /**
         * Finishes at once through onFail when the fetch can be skipped, or through onSuccess when
         * properties are ready. Otherwise it schedules the device to be queued again after 15
         * seconds and sends getAllProperty. The next fetch then re-checks the device, usually
         * after attribute events have filled its map, so success on this path is reported only on
         * that later pass.
         */
        protected void fetch() {
            device.setFetching(true);
            if (canSkipFetch()) {
                markDone();
                callback.onFail(device.getDeviceId());
                return;
            } else if (isAllPropertyReady()) {
                markDone();
                callback.onSuccess(device.getDeviceId());
                return;
            }

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    propertyFetchQueue.enqueueAndRefresh(device.getDeviceId(), false);
                }
            }, TIMEOUT_SECONDS * 1000L);

            device.execOperation("getAllProperty", new ArrayList<OperArg>(), TIMEOUT_SECONDS, null, new ResultCallback() {
                @Override
                public void onResult(ErrorConst errorConst) {
                    int eId = errorConst.getErrorId();
                    Logger.debug("DeviceOperResp getAllProperty:%s ", errorConst);
                    //若该设备不支持getAllProperty，则返回onfail和更新设备状态，不应该主动获取属性
                    if (eId == -1001 || eId == -1002) {
                        Logger.info("device not support getAllProperty:%s", eId);
                        //更新设备状态
                        device.updateStatus(device.getStatus(), eId);
                        markDone();
                        callback.onFail(device.getDeviceId());
                        return;
                    }
                    // Any other error keeps the current status but records the error ID through
                    // updateStatus. The device stays queued for the delayed retry.
                    if (ErrorConst.RET_USDK_OK != errorConst) {
                        device.updateStatus(device.getStatus(), eId);
                    }
                }
            });

            // 若该设备初次进行getAllProperty，则需要getalarm
            device.markRequested();
            if (device.getRequestCount() == 1) {
                requestAllAlarms(device.getDeviceId());
            }
        }
    }

    /**
     * Created in the constructor. onDeviceConnected and the delayed re-enqueue in PropertyFetcher
     * feed it.
     */
    private PropertyFetchQueue propertyFetchQueue;

    /**
     * Sends getAllAlarm with a 15-second timeout and no trace or callback, so its outcome is not
     * observed here. An unknown ID is ignored.
     */
    protected void requestAllAlarms(String devId) {
        ControlDevice device = getDevice(devId);
        if (device == null) {
            return;
        }
        device.execOperation("getAllAlarm", new ArrayList<OperArg>(), 15, null, null);
    }

}
