/*
 * Wraps one appliance that can be reached over up to three channels (a local LAN device, a cloud
 * device and a noumenon device) behind a single public API. That API covers connecting, attribute
 * reads and writes, operations, bind info, network quality and authorization. The make*Device
 * methods create, update or drop a channel, and electControlDevice asks the manager's device
 * connector which channels are live; setControlDevice then makes the first of them the active
 * mControlDevice. The active channel carries mControlDeviceListener and the standby ones carry
 * mGrabControlListener, so any channel's status can trigger re-election, but only the active one
 * forwards attributes, alarms and status to DeviceNotifier. The mIsCare and mNeedProperty flags,
 * set by connect and disconnect, drive refreshConnection, which connects or disconnects every held
 * channel. Sub-devices are uSDKDevice instances kept in one map per channel, keyed by sub id.
 */
package com.galdarix.uhome.usdk.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.thread.TimeoutRunner;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.uhome.base.annotation.ApiMarker;
import com.galdarix.uhome.base.api.AppProtocol;
import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.DeviceInfo.DeviceInfoChange;
import com.galdarix.uhome.base.api.DeviceInfo.DeviceInfoChangeListener;
import com.galdarix.uhome.base.api.DeviceInfoManager;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.api.SystemListener;
import com.galdarix.uhome.base.api.SystemListenerRegistry;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.base.service.ServiceMonitor;
import com.galdarix.uhome.base.service.ServiceWatcher;
import com.galdarix.uhome.control.base.info.SubDeviceInfo;
import com.galdarix.uhome.control.base.service.CommandSender;
import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrChangeCallback;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.device.AuthStateCallback;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.device.NetQuality;
import com.galdarix.uhome.control.base.device.NetQualityCallback;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.core.CloudUser;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.service.LocalControlService;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.search.core.SearchManager;
import com.galdarix.uhome.trace.core.TraceSystem;
import com.galdarix.uhome.trace.model.DiTraceNode;
import com.galdarix.uhome.trace.model.TraceFacade;
import com.galdarix.uhome.trace.model.TraceNode;
import com.galdarix.uhome.usdk.api.event.EventScheduler;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceBindInfoCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKGetDeviceNetQualityCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKReadAttributeCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.trace.DeviceCommandBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Channel fields and mControlDevice are reassigned from listener callbacks, pool threads and
 * manager calls without a common lock; only the sub-device maps are synchronized during refresh.
 */
public class uSDKDevice extends uSDKDeviceInfo {
    private static final long serialVersionUID = -7919399627544268516L;

    /**
     * Only the id-only constructor sets this id; authToDeviceInvalid sends it through
     * CommandSender when no channel exists.
     */
    private String mAuthInvalidDeviceId;
    /**
     * Set only for sub-devices built by refreshSubDeviceMap; while non-null, refreshNetType leaves
     * the net type as it was assigned at creation.
     */
    private uSDKDevice mMainDevice;
    /**
     * Last status actually reported to listeners, after careIntoStatus mapping; comparing it with
     * a channel's status decides whether a status notification is due.
     */
    private DeviceStatus mDeviceStatus;
    private DeviceDelListener mDeviceDelListener;
    /**
     * The active channel. For a main device it is normally one of the three channel fields; for a
     * sub-device it is the sub channel pushed in by the parent.
     */
    private ControlDevice mControlDevice;
    private LocalDevice mLocalDevice;
    private CloudDevice mCloudDevice;
    private NoumenonDevice mNoumenonDevice;
    private SystemListener mSystemListener;

    /**
     * Installed only on the active channel; forwards alarms, attributes, status and sub-device
     * lists.
     */
    private AttrChangeCallback mControlDeviceListener;
    /**
     * Installed on standby channels; reacts only to status and sub-device changes, so their data
     * never reaches listeners.
     */
    private AttrChangeCallback mGrabControlListener;
    private ProtocolType mProtocolType;

    /**
     * True after connectNeedProperties; passed to every connect call and makes READY instead of
     * CONNECTED the target status in getHighestStatus.
     */
    private AtomicBoolean mNeedProperty;
    /**
     * True while the app wants the device connected (set by connect, cleared by disconnect). It
     * changes status mapping, channel cleanup and whether an empty election destroys the device.
     */
    private AtomicBoolean mIsCare;
    /**
     * Kept even when no local channel exists; getDeviceNetQuality passes it to the active channel.
     */
    private String mToken;
    /**
     * Zero means no recorded offline reason. A non-zero value on a cared device makes
     * electControlDevice hold the current channel instead of re-electing.
     */
    private int mOffLineReason;
    private uSDKDeviceNetTypeConst mNetTypeConst;
    /**
     * The three sub-device maps are keyed by String.valueOf(subId), created lazily in
     * refreshSubDeviceMap, and read according to the current net type.
     */
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapLocal;
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapCloud;
    private ConcurrentHashMap<String, uSDKDevice> mSubDevMapNoumenon;
    private IuSDKDeviceListener deviceListener;
    private DeviceInfoMonitor mDeviceInfoMonitor;

    /**
     * Last known attribute values, used to diff incoming attribute maps so only new or changed
     * values are notified; cleared when the active channel goes offline.
     */
    private ConcurrentHashMap<String, AttrItem> mAttrMap;

    /**
     * Version strings under fixed keys filled from search results; the getters return "" for a
     * missing key.
     */
    private ConcurrentHashMap<String, String> mBaseInfoMap;

    /**
     * This field and the two below are set only by the (id, ip, port) constructor;
     * tryGetDeviceBindInfo uses them to bind through LocalControlService when no channel exists.
     */
    private String mBindInfoDeviceId;

    private String mBindInfoIp;

    private int mBindInfoPort;

    /**
     * Builds a device that holds only an id and no channel, maps or listeners; authToDeviceInvalid
     * then takes its no-channel branch using this id.
     */
    public uSDKDevice(String deviceId) {
        super(deviceId, null, false);
        mAuthInvalidDeviceId = deviceId;
    }

    /**
     * Passes id, uplusId and the sub flag to the base class without creating channels, flags or
     * listeners.
     */
    private uSDKDevice(String deviceId, String uplusId, boolean isSub) {
        super(deviceId, uplusId, isSub);
    }

    /**
     * Creates a main (non-sub) device around its first channel.
     */
    protected uSDKDevice(ControlDevice controlDevice) {
        this(null, controlDevice);
    }

    /**
     * Flags, monitor, attribute cache and both listeners must exist before pushControlDevice.
     * Installing the channel can run election, refreshConnection, setControlDevice and attribute
     * diffing, all of which read them.
     */
    protected uSDKDevice(uSDKDevice mainDevice, ControlDevice controlDevice) {
        mNeedProperty = new AtomicBoolean(false);
        mIsCare = new AtomicBoolean(false);
        mDeviceInfoMonitor = new DeviceInfoMonitor();
        mAttrMap = new ConcurrentHashMap<String, AttrItem>();
        // Starting as UNCONNECT makes the first differing channel status produce a notification.
        mDeviceStatus = DeviceStatus.STATUS_UNCONNECT;

        initControlDeviceListener();

        mProtocolType = ProtocolType.DEV_PROT_STD;
        pushControlDevice(controlDevice);
        // Read only after pushControlDevice, which sets mControlDevice either directly
        // (sub-device) or through election.
        setUplusId(mControlDevice.getUplusId());
        setDeviceId(mControlDevice.getDeviceId());
        // Non-null only when refreshSubDeviceMap builds a sub-device with its parent.
        if (mainDevice != null) {
            mMainDevice = mainDevice;
        }
        // Runs last because refreshBaseInfoMap looks up search info by mControlDevice's id.
        init();
    }

    /**
     * Starts with no offline reason, creates the base-info map once, fills it from search results
     * and subscribes to system network and cloud events.
     */
    private void init() {
        clearOfflineReason();
        if (mBaseInfoMap == null) {
            mBaseInfoMap = new ConcurrentHashMap<String, String>();
        }
        refreshBaseInfoMap();
        registerSystemListener();
    }

    /**
     * The listener is created once and reused, so a later unregister removes the same object. Both
     * network and cloud changes only trigger refreshConnection on a pool thread, never in the
     * registry's calling thread.
     */
    private void registerSystemListener() {
        if (mSystemListener == null) {
            mSystemListener = new SystemListener() {

                @Override
                public void onNetworkStatusChanged(boolean isConnected) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            refreshConnection();
                        }
                    });
                }

                @Override
                public void onCloudStatusChanged(boolean isCloudLive) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            refreshConnection();
                        }
                    });
                }
            };
        }
        SystemListenerRegistry.getInstance().addListener(mSystemListener);
    }

    /**
     * Counterpart of registerSystemListener, called from destroy; with no listener created it only
     * logs.
     */
    private void unRegisterSystemListener() {
        if (mSystemListener == null) {
            Logger.error("unRegisterSystemListener with a null SystemListener object");
            return;
        }
        SystemListenerRegistry.getInstance().removeListener(mSystemListener);
    }

    /**
     * Builds the two channel callbacks; setControlDeviceListener decides which channel gets which.
     */
    private void initControlDeviceListener() {
        mGrabControlListener = new AttrChangeCallback() {

            @Override
            public void onSubDeviceChanged(List<ControlDevice> subDeviceList) {
                refreshSubDeviceMap();
            }

            // A standby channel's status can only start a new election or a cleanup; it is never
            // reported as this device's status.
            @Override
            public void onStatusChanged(DeviceStatus status, int i) {

                // Sub-devices are never elected, so standby status is ignored for them.
                if (isSubDevice()) {
                    return;
                }

                // A standby channel that just connected may now be preferred by the connector, for
                // example the local channel coming up while cloud is active, so election runs
                // again.
                if (status == DeviceStatus.STATUS_CONNECTED
                        || status == DeviceStatus.STATUS_READY) {
                    electControlDevice();
                }

                // A standby channel going offline may be the local one that should be dropped; the
                // connections are then reconciled with the new channel set.
                if (status == DeviceStatus.STATUS_OFFLINE) {
                    checkDelLocal();
                    refreshConnection();
                }

            }

            // Standby attributes and alarms are discarded so listeners only ever see the active
            // channel's data.
            @Override
            public void onAttrChanged(HashMap<String, AttrItem> map) {

            }

            @Override
            public void onAlarmChanged(List<AlarmItem> list) {

            }
        };
        mControlDeviceListener = new AttrChangeCallback() {

            @Override
            public void onAlarmChanged(List<AlarmItem> list) {
                notifyAlarmChange(list);
            }

            @Override
            public void onAttrChanged(HashMap<String, AttrItem> map) {
                notifyAttributeChange(map);
            }

            // Handles status from the active channel: maintains the attribute cache, re-elects
            // when the connection is lost, reconciles connections, then reports the status of
            // whatever channel is active afterwards.
            @Override
            public void onStatusChanged(DeviceStatus status, int offlineReason) {

                if (isSubDevice()) {
                    // 子设备主动上报状态
                    notifyStatusChange(status, offlineReason);
                    return;
                }

                // READY means attributes are loaded; the diff against mAttrMap sends only new or
                // changed values. Clearing the cache on OFFLINE makes every value count as new
                // after a reconnect.
                if (status == DeviceStatus.STATUS_READY) {
                    notifyAttributeChange(mControlDevice.getAttributes());
                } else if (status == DeviceStatus.STATUS_OFFLINE) {
                    mAttrMap.clear();
                }

                // Losing the active connection may drop the local channel and switch to another
                // live channel.
                if (status == DeviceStatus.STATUS_UNCONNECT
                        || status == DeviceStatus.STATUS_OFFLINE
                        || status == DeviceStatus.STATUS_CONNECTING) {
                    checkDelLocal();
                    electControlDevice();
                }

                // Reaching the target status, READY when properties were requested and otherwise
                // CONNECTED, triggers a pass that disconnects channels the connector did not
                // select.
                if (status == getHighestStatus()) {
                    refreshConnection();
                }

                if (status == DeviceStatus.STATUS_OFFLINE) {
                    refreshConnection();
                }
                // Read after the possible re-election above, so the status reported is that of the
                // currently active channel; notifyStatusChange maps it and drops duplicates.
                DeviceStatus newStatus = mControlDevice.getStatus();
                if (mDeviceStatus != newStatus) {
                    notifyStatusChange(newStatus, offlineReason);
                }
            }

            // Sub-device wrappers are refreshed before listeners are given the new list.
            @Override
            public void onSubDeviceChanged(List<ControlDevice> subDeviceList) {

                refreshSubDeviceMap();

                DeviceNotifier.getInstance().notifySubDeviceListChange(uSDKDevice.this,
                        getSubDeviceList());
            }

        };
    }

    /**
     * Propagates the uplusId to every held channel so all of them address the device the same way.
     */
    @Override
    protected void setUplusId(String uplusId) {
        super.setUplusId(uplusId);
        if (mLocalDevice != null) {
            mLocalDevice.setUplusId(uplusId);
        }
        if (mCloudDevice != null) {
            mCloudDevice.setUplusId(uplusId);
        }
        if (mNoumenonDevice != null) {
            mNoumenonDevice.setUplusId(uplusId);
        }
    }

    /**
     * Stores a channel in the field matching its runtime type and adopts its device id. A channel
     * of none of the three types only updates the id.
     */
    private void distributeControlDevice(ControlDevice device) {
        if (device == null) {
            Logger.error("distribute a null control device");
            return;
        }

        setDeviceId(device.getDeviceId());
        if (device instanceof LocalDevice) {
            mLocalDevice = (LocalDevice) device;
        } else if (device instanceof CloudDevice) {
            mCloudDevice = (CloudDevice) device;
        } else if (device instanceof NoumenonDevice) {
            mNoumenonDevice = (NoumenonDevice) device;
        }
    }

    /**
     * Sub-device channels are installed directly because sub-devices are never elected; pushing
     * the same channel again returns early so its callback is not reinstalled. Main-device
     * channels go through election.
     */
    private void pushControlDevice(ControlDevice device) {
        distributeControlDevice(device);
        if (device != null && device.isSubDevice()) {
            if (this.mControlDevice != null && this.mControlDevice.equals(device)) {
                return;
            }
            mControlDevice = device;
            mDeviceStatus = device.getStatus();
            mControlDevice.setChangeCallback(mControlDeviceListener);
            refreshNetType();
        } else {
            electControlDevice();
        }

    }

    /**
     * True only when the recorded reason is the stop-search one and either both ServiceMonitor and
     * ServiceWatcher are running or keep-local-online is off. Example: that reason, services
     * stopped, keep-local-online on gives false.
     */
    private boolean needCatchStopSearch() {

        // 65537: 停止搜索导致的离线原因
        if (getOffLineReason() != 65537) {
            return false;
        }

        Logger.info("have been catch the stop search offline reason");

        if (ServiceMonitor.getInstance().isRunning()
                && ServiceWatcher.getInstance().isRunning()) {
            return true;
        }

        return !uSDKDeviceManager.getSingleInstance().isKeepLocalOnline();
    }

    /**
     * Clears only the stop-search reason; any other non-zero reason is left for
     * isSpecialLocalOfflineCase.
     */
    private void clearStopSearchOfflineReason() {
        if (getOffLineReason() == 65537) {
            clearOfflineReason();
        }
    }

    /**
     * Drops the local channel unless it is alive, wanted and not caught by stop-search, or search
     * still lists the device. Returns true only when the channel was removed and election rerun.
     */
    private boolean checkDelLocal() {
        if (mLocalDevice == null) {
            return false;
        }

        // Evaluated before the reason is cleared, because clearing changes what getOffLineReason
        // returns.
        boolean needCatchStopSearch = needCatchStopSearch();

        clearStopSearchOfflineReason();

        if ((mLocalDevice.getStatus() != DeviceStatus.STATUS_OFFLINE && !needCatchStopSearch
                && mLocalDevice.getStatus() != DeviceStatus.STATUS_UNCONNECT && mIsCare.get())
                || SearchManager.getInstance().getDeviceInfo(getDeviceId()) != null) {
            return false;
        }

        Logger.info("makeLocalDevice <%s> to null", getDeviceId());
        // When local is the current net type the object is usually still mControlDevice; if
        // election then switches channels, setControlDevice destroys it as the previous device
        // held by no field.
        if (getNetType() != uSDKDeviceNetTypeConst.NET_LOCAL) {
            mLocalDevice.destroy();
        }
        mLocalDevice = null;
        electControlDevice();
        return true;
    }

    /**
     * Null params remove the local channel if checkDelLocal allows it. An existing channel is
     * updated in place by doMergeCase, so a new LocalDevice is built only when none is held.
     */
    private void makeLocalDevice(DeviceParams params) {
        if (params == null) {
            checkDelLocal();
            return;
        }

        LocalDevice localDevice = mLocalDevice;
        if (doMergeCase(localDevice, params)) {
            Logger.info("makeLocalDevice<%s> device done merge situation", getDeviceId());
            return;
        }

        // A new channel gets its callbacks at once and the offline reason is reset, so a stale
        // reason does not block the next election.
        mLocalDevice = new LocalDevice(ServiceContext.getInstance().getContext(), getDeviceId(),
                getUplusId(), params.ip, params.port, params.token, params.protocolType);
        mLocalDevice.setSecurityVersion(params.securityVersion);
        mLocalDevice.setSubDeviceMode(params.subDeviceMode);
        mLocalDevice.setBusy(params.careFlag);
        setControlDeviceListener();
        clearOfflineReason();
    }

    /**
     * Null params remove the cloud channel. Not-remote devices destroy it; when remote is the net
     * type, setControlDevice destroys it once election moves away from it.
     */
    private void makeCloudDevice(DeviceParams params) {
        if (params == null) {
            Logger.info("makeCloudDevice<%s> to null", getDeviceId());
            if (mCloudDevice != null) {
                if (getNetType() != uSDKDeviceNetTypeConst.NET_REMOTE) {
                    mCloudDevice.destroy();
                }
                mCloudDevice = null;
            }
            return;
        }

        CloudDevice localDevice = mCloudDevice;
        if (doMergeCase(localDevice, params)) {
            Logger.info("makeCloudDevice<%s> device done merge situation", getDeviceId());
            return;
        }

        // A cloud channel can only be created through the manager's current cloud user; with no
        // user nothing is created and election keeps the remaining channels.
        CloudUser cloudDeviceFactory = uSDKDeviceManager.getSingleInstance()
                .getCloudUser();
        if (cloudDeviceFactory == null) {
            Logger.error("updateControlDevice create cloud device with null user");
            return;
        }
        mCloudDevice = cloudDeviceFactory.createDevice(getDeviceId(), getUplusId());
        if (!TextUtils.isEmpty(params.softwareType)) {
            mCloudDevice.setSoftwareType(params.softwareType);
        }
        setControlDeviceListener();
    }

    /**
     * Same lifecycle as the cloud channel, but a new noumenon channel needs only the context, ids
     * and sub-device mode.
     */
    private void makeNoumenonDevice(DeviceParams params) {
        if (params == null) {
            Logger.info("makeNoumenonDevice<%s> to null", getDeviceId());
            if (mNoumenonDevice != null) {
                if (getNetType() != uSDKDeviceNetTypeConst.NET_NOUMENON) {
                    mNoumenonDevice.destroy();
                }
                mNoumenonDevice = null;
            }
            return;
        }

        NoumenonDevice localDevice = mNoumenonDevice;
        if (doMergeCase(localDevice, params)) {
            Logger.info("makeNoumenonDevice<%s> device done merge situation", getDeviceId());
            return;
        }

        mNoumenonDevice = new NoumenonDevice(ServiceContext.getInstance().getContext(),
                getDeviceId(), getUplusId());
        mNoumenonDevice.setSubDeviceMode(params.subDeviceMode);
    }

    /**
     * Entry point for discovery updates of one channel type. Election always follows, even for an
     * unmatched type, so the active channel reflects the new set.
     */
    protected void updateControlDevice(DeviceParams params, uSDKDeviceNetTypeConst type) {
        Logger.info("updateControlDevice<%s> net type<%s>", getDeviceId(), type.getValue());

        switch (type) {
            case NET_LOCAL:
                makeLocalDevice(params);
                break;

            case NET_REMOTE:
                makeCloudDevice(params);
                break;

            case NET_NOUMENON:
                makeNoumenonDevice(params);
                break;

            default:
                break;
        }
        electControlDevice();
    }

    /**
     * Only main devices re-elect on a cloud state change; sub-devices follow their parent's
     * channels.
     */
    protected void onCloudStateChange() {
        if (isSubDevice()) {
            return;
        }
        electControlDevice();
    }

    /**
     * True when a channel exists, an offline reason is recorded and the app still wants the
     * device; election is then suspended.
     */
    private boolean isSpecialLocalOfflineCase() {
        if (mControlDevice != null
                && (getOffLineReason() != 0)
                && mIsCare.get()) {
            return true;
        }
        return false;
    }

    /**
     * When no channel is live, a cared device keeps its object and disconnects the current
     * channel. An uncared one is destroyed and reported as removed. Otherwise the connector's
     * first choice becomes active.
     */
    private void electControlDevice() {
        if (isSpecialLocalOfflineCase()) {
            Logger.info("electControlDevice<%s> local offline reason = %d", getDeviceId(),
                    getOffLineReason());
            keepConnectionAll();
            return;
        }

        // Connections are reconciled with the current selection before the active channel changes.
        refreshConnection();

        ArrayList<ControlDevice> realDevices = getRealDeviceList();
        ArrayList<ControlDevice> liveDevices = uSDKDeviceManager.getSingleInstance()
                .getDeviceConnector().selectDevices(this, realDevices);

        if (CollectionUtil.isEmpty(liveDevices)) {
            if (mIsCare.get()) {
                keepConnection(mControlDevice);
            } else {
                destroy();
                notifyDel();
            }
        } else {
            setControlDevice(liveDevices.get(0));
        }
    }

    /**
     * Returns false only for a null channel, so the caller builds a new one only when none is
     * held. A non-null channel gets the changed uplusId (propagated to every channel), a changed
     * local token and protocol type, and a softwareType if it had none.
     */
    private boolean doMergeCase(ControlDevice controlDevice, DeviceParams params) {
        if (controlDevice == null) {
            return false;
        }

        String oldUplusId = controlDevice.getUplusId();
        if (((oldUplusId != null) ? oldUplusId.equals(params.uplusId) : (params.uplusId == null))) {
            ;
        } else {
            setUplusId(params.uplusId);
        }

        if (controlDevice instanceof LocalDevice) {
            LocalDevice oldLocalDevice = ((LocalDevice) controlDevice);
            if ((oldLocalDevice.getToken() != null) ? oldLocalDevice.getToken().equals(params.token) : (params.token == null)) {
                ;
            } else {
                // setToken also triggers refreshConnection when a local channel exists.
                setToken(params.token);
            }

            if (((oldLocalDevice.getProtocolType() != null) ? (oldLocalDevice.getProtocolType() == params.protocolType) : (params.protocolType == null))) {
                ;
            } else {
                setDevProtocolType(params.protocolType);
            }
        }
        if (TextUtils.isEmpty(controlDevice.getSoftwareType())
                && !TextUtils.isEmpty(params.softwareType)) {
            Logger.info("device <%s> softwareType <%s>", controlDevice.getDeviceId(),
                    params.softwareType);
            controlDevice.setSoftwareType(params.softwareType);
        }
        return true;
    }

    /**
     * Disconnects and then lets refreshConnection reconnect if the channel is still selected and
     * cared for, so a new ip, port, security version or uplusId takes effect.
     */
    private void reconnectControlDevice(ControlDevice controlDevice) {
        if (controlDevice != null) {
            controlDevice.disconnect(new ResultCallback() {

                @Override
                public void onResult(ErrorConst errorConst) {
                    refreshConnection();
                }
            });
        }
    }

    /**
     * Protocol label for trace nodes: "mqtt" for the cloud channel, "coap" or "uwt" for the local
     * channel depending on its app protocol, "local" otherwise.
     */
    private String getDIProt() {
        String prot;

        if (mControlDevice == mCloudDevice) {
            prot = "mqtt";
        } else if (mControlDevice == mLocalDevice) {
            if (mControlDevice.getAppProtocol() == AppProtocol.APP_PROT_STD) {
                prot = "coap";
            } else {
                prot = "uwt";
            }
        } else {
            prot = "local";
        }

        return prot;
    }

    /**
     * Replaces an OK code with the busy error only when the busy local channel is active and the
     * device has just been reported offline. It relies on mDeviceStatus already holding the new
     * status.
     */
    private int getStatusChangeErrorNo(int errNo) {
        int ret = errNo;
        if (ret == ErrorConst.RET_USDK_OK.getErrorId()
                && mLocalDevice != null
                && mLocalDevice.isBusy()
                && mLocalDevice == mControlDevice
                && mDeviceStatus == DeviceStatus.STATUS_OFFLINE) {
            ret = uSDKErrorConst.ERR_USDK_DEVICE_IS_BUSY.getErrorId();
        }

        return ret;
    }

    /**
     * A cared device shows UNCONNECT as OFFLINE, since it should be connected but is not; an
     * uncared one shows OFFLINE as UNCONNECT. Other statuses pass unchanged.
     */
    private DeviceStatus careIntoStatus(DeviceStatus status) {

        DeviceStatus ret = status;

        if (mIsCare.get()) {
            if (status == DeviceStatus.STATUS_UNCONNECT) {
                ret = DeviceStatus.STATUS_OFFLINE;
            }
        } else {
            if (status == DeviceStatus.STATUS_OFFLINE) {
                ret = DeviceStatus.STATUS_UNCONNECT;
            }
        }

        return ret;
    }

    /**
     * Only a connected, non-null channel is disconnected; the result is only logged and nothing
     * else changes.
     */
    private void keepConnection(ControlDevice mControlDevice) {
        if (mControlDevice == null) {
            return;
        }

        if (!mControlDevice.isConnected()) {
            return;
        }

        mControlDevice.disconnect(new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                String logStr = String.format("self disConnect keepConnection device<%s> return %d",
                        getDeviceId(), errorConst.getErrorId());
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.error(logStr);
                } else {
                    Logger.info(logStr);
                }
            }
        });
    }

    /**
     * mControlDevice is handled again after the loop because a sub-device channel is in none of
     * the channel fields.
     */
    private void keepConnectionAll() {
        List<ControlDevice> realDevices = getRealDeviceList();

        for (ControlDevice device : realDevices) {
            keepConnection(device);
        }

        keepConnection(mControlDevice);
    }

    /**
     * Each failed precondition reports on a pool thread and returns false, so the callback never
     * runs on the caller's stack. A true return means a connect was issued or the busy path was
     * taken, and the caller then runs refreshConnection.
     */
    private boolean connectControlDevice(final ResultCallback resultCallback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return false;
        }
        if (mControlDevice == null) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("connect device<%s> error: ControlDevice is null", getDeviceId());
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("connect device<%s> error: ControlDevice is null", getDeviceId());
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }
        if (mControlDevice.isSubDevice()) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("connect device<%s> error: Device is SubDevice", getDeviceId());
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }
        // A busy channel is not connected: the caller is told OK and the device is then reported
        // offline with the busy error code.
        if (mControlDevice.isBusy()) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.RET_USDK_OK);
                    }
                    notifyStatusChange(DeviceStatus.STATUS_OFFLINE, uSDKErrorConst.ERR_USDK_DEVICE_IS_BUSY
                            .getErrorId());
                }
            });
            return true;
        }

        // getRealDeviceList adds only non-null fields, so this loop checks that at least one
        // channel field is set.
        List<ControlDevice> deviceList = getRealDeviceList();
        boolean isAllNUllDevice = true;
        for (ControlDevice controlDevice : deviceList) {
            if (controlDevice != null) {
                isAllNUllDevice = false;
                break;
            }
        }
        if (isAllNUllDevice) {
            Logger.debug("try connect a dead device<%s> so return", getDeviceId());
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }

        Logger.debug("connect device<%s> with needProperty = <%s>", getDeviceId(),
                mNeedProperty.get());
        // Only the active channel is connected here; refreshConnection then handles the others.
        mControlDevice.connect(mNeedProperty.get(), resultCallback);
        return true;
    }

    /**
     * Mirrors connectControlDevice's guards but has no busy or no-channel-field checks; only the
     * active channel is disconnected here.
     */
    private boolean disConnectControlDevice(final ResultCallback resultCallback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return false;
        }

        if (mControlDevice == null) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("disconnect device<%s> error:ControlDevice is null",
                            getDeviceId());
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("disconnect device<%s> error: ControlDevice is null",
                            getDeviceId());
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }
        if (mControlDevice.isSubDevice()) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    Logger.debug("disconnect device<%s> error: Device is SubDevice", getDeviceId());
                    if (resultCallback != null) {
                        resultCallback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return false;
        }
        Logger.debug("disconnect device<%s>", getDeviceId());
        mControlDevice.disconnect(resultCallback);
        return true;
    }

    /**
     * Old sub-devices and old alarms are captured before the swap so the change notification can
     * compare them. The previous channel is destroyed only if no channel field still holds it; a
     * standby channel is kept for later re-election. Base-info changes are announced
     * only on a real switch, never on the first assignment.
     */
    private void setControlDevice(ControlDevice newDevice) {

        if (newDevice == null) {
            Logger.error("setControlDevice<%s> with a null object!! ", getDeviceId());
            return;
        }

        boolean isSameControlDevice =
                (mControlDevice != null) ? mControlDevice.equals(newDevice) : false;
        if (isSameControlDevice) {
            Logger.info("setControlDevice<%s> device no change so return", getDeviceId());
            return;
        }

        // Captured before the swap because getSubDeviceList chooses its map by net type, which
        // refreshNetType changes below.
        ArrayList<uSDKDevice> oldSubDeviceList = getSubDeviceList();
        ControlDevice preDevice = mControlDevice;
        ArrayList<AlarmItem> preAlarms = null;
        // Assigned before the old device is examined, so the field checks below compare the old
        // device against the held channels.
        mControlDevice = newDevice;

        if (preDevice != null) {
            if (preDevice != mLocalDevice && preDevice != mCloudDevice
                    && preDevice != mNoumenonDevice) {
                preDevice.destroy();
            }
            preAlarms = preDevice.getAlarms();
        }

        Logger.info("setControlDevice<%s> success", getDeviceId());

        // This order is needed: connections are reconciled first, then the new channel gets the
        // active listener and standby channels the grab one. The net type is updated before the
        // sub-device map is refreshed and read.
        clearOfflineReason();
        refreshConnection();
        setControlDeviceListener();
        refreshNetType();

        if (preDevice != null) {
            notifyBaseInfoChange();
        }

        refreshSubDeviceMap();
        if (notifyDeviceChange(mControlDevice, oldSubDeviceList, preAlarms)) {
            Logger.info("setControlDevice<%s> notifyDeviceChange ok", getDeviceId());
        }
        // Info listeners are registered only when exactly one channel is held at the moment of the
        // switch.
        List<ControlDevice> realDevices = getRealDeviceList();
        if (!CollectionUtil.isEmpty(realDevices)) {
            if (realDevices.size() == 1) {
                mDeviceInfoMonitor.registerInfoListeners();
            }
        }
    }

    /**
     * Tells listeners what differs on the new channel: status (posted to the pool), the sub-device
     * list whenever it is non-empty or has just become empty, alarms when there were none before,
     * and attribute diffs. Returns true if anything was sent.
     */
    private boolean notifyDeviceChange(final ControlDevice device,
                                       ArrayList<uSDKDevice> oldSubDeviceList, ArrayList<AlarmItem> preAlarms) {
        if (device == null) {
            return false;
        }

        boolean isNotify = false;
        final DeviceStatus status = device.getStatus();

        if (mDeviceStatus != status) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    notifyStatusChange(status, 0);
                    Logger.info("notifyDeviceChange<%s> status change", getDeviceId());
                }
            });
            isNotify = true;
        }

        ArrayList<uSDKDevice> newSubDeviceList = getSubDeviceList();
        // This condition comes down to new list non-empty or old list non-empty; two empty lists
        // send nothing.
        if (!CollectionUtil.isEmpty(newSubDeviceList)
                || (CollectionUtil.isEmpty(newSubDeviceList) && !CollectionUtil
                .isEmpty(oldSubDeviceList))) {
            DeviceNotifier.getInstance()
                    .notifySubDeviceListChange(this, getSubDeviceList());
            Logger.info("notifyDeviceChange<%s> subDevList change", getDeviceId());
            isNotify = true;
        }

        if (needAlarmNotify(preAlarms, device.getAlarms())) {
            notifyAlarmChange(device.getAlarms());
            Logger.info("notifyDeviceChange<%s> alarm change", getDeviceId());
            isNotify = true;
        }

        if (notifyAttributeChange(device.getAttributes())) {
            Logger.info("notifyDeviceChange<%s> attr change", getDeviceId());
            isNotify = true;
        }

        return isNotify;
    }

    /**
     * Example: old empty and new [a] gives true; old [a] and new [b] gives false, so a replaced
     * alarm set on a switch is not announced here.
     */
    private boolean needAlarmNotify(List<AlarmItem> oldAlarms, List<AlarmItem> newAlarms) {
        return (CollectionUtil.isEmpty(oldAlarms)) && !CollectionUtil.isEmpty(newAlarms);
    }

    /**
     * True when no held channel has the same class as the given one; a null argument gives false.
     */
    private boolean isDeadControlDevice(ControlDevice controlDevice) {
        if (controlDevice == null) {
            Logger.debug("try to check is dead to a null abs device");
            return false;
        }

        boolean isDead = true;
        for (ControlDevice device : getRealDeviceList()) {
            if (device == null) {
                continue;
            }
            if (device.getClass().equals(controlDevice.getClass())) {
                isDead = false;
            }
        }

        if (isDead) {
            Logger.debug("device<%s> is dead device type %s", getDeviceId(), controlDevice.getClass());
        }
        return isDead;
    }

    /**
     * Reconciles every held channel with the connector's selection. A selected channel connects
     * when cared and disconnected, and disconnects when uncared and connected. An unselected
     * connected channel is disconnected.
     */
    private void refreshConnection() {
        ArrayList<ControlDevice> deviceList = getRealDeviceList();
        if (CollectionUtil.isEmpty(deviceList)) {
            return;
        }

        ArrayList<ControlDevice> liveDevices = uSDKDeviceManager.getSingleInstance()
                .getDeviceConnector().selectDevices(this, deviceList, mControlDevice);
        // A null selection is treated as empty, which disconnects every connected channel.
        if (liveDevices == null) {
            liveDevices = new ArrayList<ControlDevice>();
        }

        ResultCallback callBack = new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.error(
                            "refreshConnection<%s> self connect control device fail !! error id "
                                    + errorConst.getErrorId(), getDeviceId());
                } else {
                    Logger.info("refreshConnection<%s> self connect control device success",
                            getDeviceId());
                }
            }
        };
        ResultCallback disconnectCallback = new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.error("refreshConnection<%s> self disconnect control device fail !! error id "
                            + errorConst.getErrorId(), getDeviceId());
                } else {
                    Logger.info("refreshConnection<%s> self disconnect control device success",
                            getDeviceId());
                }
            }
        };

        // Example: cloud and local held, connector selects only local, device cared: local
        // connects if it is down and cloud is disconnected if it is up.
        for (ControlDevice device : deviceList) {
            if (liveDevices.contains(device)) {
                if (!device.isConnected() && mIsCare.get()) {
                    device.connect(mNeedProperty.get(), callBack);
                }
                if (device.isConnected() && !mIsCare.get()) {
                    device.disconnect(disconnectCallback);
                }
            } else {
                if (device.isConnected()) {
                    device.disconnect(disconnectCallback);
                }
            }
        }
    }

    /**
     * Sets the net type from the active channel's class; unrecognized classes count as local.
     * Sub-devices return early and keep the type given when they were created.
     */
    private void refreshNetType() {
        if (mControlDevice == null) {
            return;
        }

        if (mMainDevice != null) {
            return;
        }

        uSDKDeviceNetTypeConst newType = null;
        if (mControlDevice instanceof LocalDevice) {
            newType = uSDKDeviceNetTypeConst.NET_LOCAL;
        } else if (mControlDevice instanceof CloudDevice) {
            newType = uSDKDeviceNetTypeConst.NET_REMOTE;
        } else if (mControlDevice instanceof NoumenonDevice) {
            newType = uSDKDeviceNetTypeConst.NET_NOUMENON;
        } else {
            newType = uSDKDeviceNetTypeConst.NET_LOCAL;
        }

        if (getNetType() != newType) {
            setNetTypeConst(newType);
            Logger.info("device<%s> net type : %s", getDeviceId(), mNetTypeConst.getValue());
        }
    }

    /**
     * Fixed order cloud, local, noumenon, with no nulls; this list is what the connector chooses
     * from.
     */
    private ArrayList<ControlDevice> getRealDeviceList() {
        ArrayList<ControlDevice> realDeviceList = new ArrayList<ControlDevice>();
        if (mCloudDevice != null) {
            realDeviceList.add(mCloudDevice);
        }

        if (mLocalDevice != null) {
            realDeviceList.add(mLocalDevice);
        }
        if (mNoumenonDevice != null) {
            realDeviceList.add(mNoumenonDevice);
        }

        return realDeviceList;
    }

    /**
     * Copies version info from the search cache; empty values are skipped by refreshBaseInfo, so
     * earlier values are not overwritten.
     */
    private void refreshBaseInfoMap() {
        DeviceInfo deviceInfo2 = SearchManager.getInstance().getDeviceInfo(
                mControlDevice.getDeviceId());
        if (deviceInfo2 != null) {
            refreshBaseInfo("smartLinkSoftwareVersion", deviceInfo2.getSoftwareVersion());
            refreshBaseInfo("smartLinkHardwareVersion", deviceInfo2.getHardwareVersion());
            refreshBaseInfo("smartLinkDevfileVersion", deviceInfo2.getDevfileVersion());
            refreshBaseInfo("SoftwareType", deviceInfo2.getSoftwareType());
            refreshBaseInfo("eProtocolVersion", deviceInfo2.getEProtocolVersion());
        }
    }

    /**
     * Null or empty keys and values are ignored, so a getter only ever returns a stored value or
     * "".
     */
    void refreshBaseInfo(String key, String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mBaseInfoMap.put(key, value);
    }

    /**
     * Converts a snapshot copy of the cache, so later merges do not change the returned map.
     */
    public HashMap<String, uSDKDeviceAttribute> getAttributeMap() {
        HashMap<String, AttrItem> attrMap = new HashMap<String, AttrItem>(mAttrMap);
        return CollectionUtil.convert(attrMap,
                new Converter<AttrItem, uSDKDeviceAttribute>() {
                    @Override
                    public uSDKDeviceAttribute convert(AttrItem attrItem) {
                        return new uSDKDeviceAttribute(attrItem);
                    }
                });
    }

    /**
     * Returns null without a channel; otherwise wraps a copy of the active channel's alarms.
     */
    public ArrayList<uSDKDeviceAlarm> getAlarmList() {
        if (mControlDevice == null) {
            return null;
        }
        ArrayList<AlarmItem> alarms = new ArrayList<AlarmItem>(mControlDevice.getAlarms());
        return CollectionUtil.convert(alarms,
                new Converter<AlarmItem, uSDKDeviceAlarm>() {
                    @Override
                    public uSDKDeviceAlarm convert(AlarmItem p1) {
                        return new uSDKDeviceAlarm(p1);
                    }
                });
    }

    public uSDKDeviceNetTypeConst getNetType() {
        return mNetTypeConst;
    }

    protected void setNetTypeConst(uSDKDeviceNetTypeConst mNetTypeConst) {
        this.mNetTypeConst = mNetTypeConst;
    }

    public String getIp() {
        if (mControlDevice == null) {
            Logger.warn("getIp with null mControlDevice");
            return null;
        }
        return mControlDevice.getIp();
    }

    /**
     * Zero without an active channel.
     */
    protected int getPort() {
        if (mControlDevice == null) {
            Logger.warn("getPort with null mControlDevice");
            return 0;
        }
        return mControlDevice.getPort();
    }

    /**
     * "" rather than null when no channel is active.
     */
    @Override
    public String getSoftwareType() {
        if (mControlDevice != null) {
            return mControlDevice.getSoftwareType();
        }
        return "";
    }

    /**
     * Refreshes all maps, then returns the one for the current net type; null before a net type is
     * set or before that channel has reported sub-devices.
     */
    private ConcurrentHashMap<String, uSDKDevice> getSubDevMap() {
        refreshSubDeviceMap();
        if (getNetType() == uSDKDeviceNetTypeConst.NET_REMOTE) {
            return mSubDevMapCloud;
        } else if (getNetType() == uSDKDeviceNetTypeConst.NET_LOCAL) {
            return mSubDevMapLocal;
        } else if (getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON) {
            return mSubDevMapNoumenon;
        }
        return null;
    }

    public IuSDKDeviceListener getDeviceListener() {
        return deviceListener;
    }

    /**
     * The log picks the sub-device key for sub-devices, which needs an active channel.
     */
    public void setDeviceListener(IuSDKDeviceListener deviceListener) {
        Logger.info("<%s> setDeviceListener <%s>", (isSubDevice() ? mControlDevice
                .getSubDeviceKey() : getDeviceId()), deviceListener);
        this.deviceListener = deviceListener;
    }

    /**
     * Channels whose class differs from the active one get the grab listener; the active channel
     * then gets the forwarding listener, replacing any grab listener set earlier.
     */
    private void setControlDeviceListener() {
        if (mControlDevice == null) {
            Logger.error("<%s>no mControlDevice to set listener", getDeviceId());
            return;
        }

        List<ControlDevice> realDeviceList = getRealDeviceList();
        for (ControlDevice device : realDeviceList) {
            if (device == null) {
                continue;
            }
            if (!device.getClass().equals(mControlDevice.getClass())) {
                device.setChangeCallback(mGrabControlListener);
            }
        }
        mControlDevice.setChangeCallback(mControlDeviceListener);
    }

    /**
     * Zero is the no-reason value checked by isSpecialLocalOfflineCase.
     */
    private void clearOfflineReason() {
        setOffLineReason(0);
    }

    protected int getOffLineReason() {
        return mOffLineReason;
    }

    protected void setOffLineReason(int mOffLineReason) {
        this.mOffLineReason = mOffLineReason;
    }

    /**
     * A sub-device carries its parent's device id, so the manager lookup by that id returns the
     * main device.
     */
    public uSDKDevice getParentDevice() {
        if (isSubDevice()) {
            return uSDKDeviceManager.getSingleInstance().getDevice(getDeviceId());
        } else {
            return null;
        }
    }

    /**
     * Null when no map applies to the current net type; otherwise a new list of the map's values.
     */
    public ArrayList<uSDKDevice> getSubDeviceList() {
        ConcurrentHashMap<String, uSDKDevice> subDevMap = getSubDevMap();
        if (subDevMap == null) {
            Logger.debug("getSubDeviceList return null");
            return null;
        }
        return new ArrayList<uSDKDevice>(subDevMap.values());
    }

    /**
     * Sub id 0 is skipped. Known ids get the new channel via pushControlDevice, keeping the same
     * wrapper and its listener; unknown ids get a new wrapper with this device as parent and the
     * map's net type. Entries are never removed here.
     */
    private void refreshSubDeviceMap(ArrayList<ControlDevice> realSubDevices,
                                     ConcurrentHashMap<String, uSDKDevice> subDevMap, uSDKDeviceNetTypeConst netType) {
        // The lock keeps two concurrent refreshes from both creating a wrapper for the same id.
        synchronized (subDevMap) {
            for (ControlDevice subDevice : realSubDevices) {

                int subId = subDevice.getSubId();
                if (subId == 0) {
                    continue;
                }

                String subDeviceKey = String.valueOf(subId);
                uSDKDevice oldSubDevice = subDevMap.get(subDeviceKey);
                if (oldSubDevice != null) {
                    oldSubDevice.pushControlDevice(subDevice);
                } else {
                    uSDKDevice newSubDevice = new uSDKDevice(this, subDevice);
                    newSubDevice.setNetTypeConst(netType);
                    subDevMap.put(subDeviceKey, newSubDevice);
                }
            }
        }
    }

    /**
     * Each channel refreshes only its own map, and only when it reports a non-null sub-device
     * list.
     */
    private void refreshSubDeviceMap() {
        if (mCloudDevice != null) {
            ArrayList<ControlDevice> realSubDevices = mCloudDevice.getSubDevices();
            if (realSubDevices != null) {
                if (mSubDevMapCloud == null) {
                    mSubDevMapCloud = new ConcurrentHashMap<String, uSDKDevice>();
                }
                refreshSubDeviceMap(realSubDevices, mSubDevMapCloud,
                        uSDKDeviceNetTypeConst.NET_REMOTE);
            }
        }

        if (mLocalDevice != null) {
            ArrayList<ControlDevice> realSubDevices = mLocalDevice.getSubDevices();
            if (realSubDevices != null) {
                if (mSubDevMapLocal == null) {
                    mSubDevMapLocal = new ConcurrentHashMap<String, uSDKDevice>();
                }
                refreshSubDeviceMap(realSubDevices, mSubDevMapLocal,
                        uSDKDeviceNetTypeConst.NET_LOCAL);
            }
        }

        if (mNoumenonDevice != null) {
            ArrayList<ControlDevice> realSubDevices = mNoumenonDevice.getSubDevices();
            if (realSubDevices != null) {
                if (mSubDevMapNoumenon == null) {
                    mSubDevMapNoumenon = new ConcurrentHashMap<String, uSDKDevice>();
                }
                refreshSubDeviceMap(realSubDevices, mSubDevMapNoumenon,
                        uSDKDeviceNetTypeConst.NET_NOUMENON);
            }
        }
    }

    /**
     * Only complex devices have sub-devices; the id is turned into the same string key the maps
     * use.
     */
    public uSDKDevice getSubDeviceById(int subId) {
        if (!isComplexDevice()) {
            Logger.debug("call getSubDeviceByKey with a device not main");
            return null;
        }

        ConcurrentHashMap<String, uSDKDevice> subDevMap = getSubDevMap();
        if (subDevMap == null) {
            return null;
        }
        if (subDevMap.size() == 0) {
            return null;
        }
        String subDeviceKey = String.valueOf(subId);
        return subDevMap.get(subDeviceKey);
    }

    /**
     * Zero when there is no channel or no sub-device info, which matches the id that
     * refreshSubDeviceMap skips.
     */
    public int getSubDeviceId() {
        if (mControlDevice == null) {
            Logger.warn("call getSubId with null mControlDevice");
            return 0;
        }
        SubDeviceInfo subDeviceInfo = mControlDevice.getSubDeviceInfo();
        if (subDeviceInfo == null) {
            Logger.warn("call getSubId with subDeviceInfo is null");
            return 0;
        }
        return subDeviceInfo.getSubId();
    }

    public boolean isComplexDevice() {
        if (mControlDevice == null) {
            Logger.warn("call isComplexDevice with null mControlDevice");
            return false;
        }
        return mControlDevice.isComplex();
    }

    /**
     * False without a channel, so callbacks that check it treat such a device as a main device.
     */
    private boolean isSubDevice() {
        if (mControlDevice == null) {
            Logger.warn("call isSubDevice with null mControlDevice");
            return false;
        }
        return mControlDevice.isSubDevice();
    }

    /**
     * Overloads fill in a timeout of 15 and a newly created trace.
     */
    public void execOperation(String operName, List<uSDKArgument> args,
                              IuSDKCallback callBack) {
        execOperation(operName, args, 15, callBack);
    }

    public void execOperation(String operName, List<uSDKArgument> args, int timeout,
                              IuSDKCallback callBack) {

        execOperation(operName, args, timeout, TraceFacade.createDiTrace(), callBack);
    }

    /**
     * After the started, uplusId and trace-id checks, each argument is passed as its own OperArg
     * and the channel's result is mapped with uSDKErrorConst.getErrorConst.
     */
    public void execOperation(final String operName, final List<uSDKArgument> args,
                              final int timeout, final TraceFacade diTrace, final IuSDKCallback callBack) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }

        if (diTrace == null || TextUtils.isEmpty(diTrace.getTraceId())) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
                    }
                }
            });
            return;
        }

        Converter<uSDKArgument, OperArg> converter = new Converter<uSDKArgument, OperArg>() {
            @Override
            public OperArg convert(uSDKArgument arg) {
                return arg;
            }
        };
        mControlDevice.execOperation(operName, CollectionUtil.convert(args, converter), timeout,
                diTrace, new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        if (callBack != null) {
                            callBack.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                        }
                    }
                });
    }

    public void readAttribute(String name, IuSDKReadAttributeCallback callBack) {
        readAttribute(name, 15, callBack);
    }

    public void readAttribute(String name, int timeout,
                              IuSDKReadAttributeCallback callBack) {
        readAttribute(name, timeout, TraceFacade.createDiTrace(), callBack);
    }

    /**
     * Same guards as execOperation. The log listener adds an "op" node at begin, with pipe 1 for
     * the cloud channel and 2 otherwise, and an "opack" node carrying the result code at end.
     */
    public void readAttribute(final String name, final int timeout,
                              final TraceFacade diTrace, final IuSDKReadAttributeCallback readCallback) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (readCallback != null) {
                        readCallback.onAttributeRead(uSDKErrorConst.ERR_USDK_UNSTARTED, null);
                    }
                }
            });
            return;
        }
        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (readCallback != null) {
                        readCallback.onAttributeRead(uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null);
                    }
                }
            });
            return;
        }

        if (diTrace == null || TextUtils.isEmpty(diTrace.getTraceId())) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (readCallback != null) {
                        readCallback.onAttributeRead(uSDKErrorConst.ERR_USDK_INVALID_PARAM, null);
                    }
                }
            });
            return;
        }
        mControlDevice.readAttribute(name, timeout, diTrace.getTraceId(), new AttributeReadCallback() {
            @Override
            public void onResult(ErrorConst errorConst, String value) {
                if (readCallback != null) {
                    readCallback.onAttributeRead(uSDKErrorConst.getErrorConst(errorConst), value);
                }
            }
        }, new OperationLogListener() {

            @Override
            public void onBegin() {
                DiTraceNode diTraceNode = new DiTraceNode("op", "readAttribute", getDeviceId(), "0", SdkInfo.getInstance().getVersion());
                diTraceNode.addExtend("pipe",
                        String.valueOf((mControlDevice == mCloudDevice) ? 1 : 2));
                diTraceNode.addExtend("sys", TraceSystem.USDK.name());
                diTraceNode.addExtend("prot", getDIProt());
                diTrace.addDiTraceNode(diTraceNode);
            }

            @Override
            public void onEnd(int code, Object obj) {

                DiTraceNode diTraceNode = new DiTraceNode("opack", "readAttribute", getDeviceId(), code + "", SdkInfo.getInstance().getVersion());
                diTraceNode.addExtend("sys", TraceSystem.USDK.name());
                diTraceNode.addExtend("prot", getDIProt());
                diTrace.addDiTraceNode(diTraceNode);
            }

        });
    }

    public void writeAttribute(String name, String value, IuSDKCallback callBack) {
        writeAttribute(name, value, 15, callBack);
    }

    public void writeAttribute(String name, String value, int timeout,
                               IuSDKCallback callBack) {
        writeAttribute(name, value, timeout, TraceFacade.createDiTrace(), callBack);
    }

    /**
     * Same guards as execOperation; the end callback can add two "opack" nodes, one for the module
     * and one for the SDK.
     */
    public void writeAttribute(final String name, final String value,
                               final int timeout, final TraceFacade diTrace, final IuSDKCallback callBack) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }

        if (mControlDevice.getUplusId() == null || mControlDevice.getUplusId().equals("")) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }
        if (diTrace == null || TextUtils.isEmpty(diTrace.getTraceId())) {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
                    }
                }
            });
            return;
        }
        mControlDevice.writeAttribute(name, value, timeout, diTrace.getTraceId(), new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (callBack != null) {
                    callBack.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        }, new OperationLogListener() {
            @Override
            public void onBegin() {
                DiTraceNode diTraceNode = new DiTraceNode("op", "writeAttribute", getDeviceId(), "0", SdkInfo.getInstance().getVersion());
                diTraceNode.addExtend("pipe",
                        String.valueOf((mControlDevice == mCloudDevice) ? 1 : 2));
                diTraceNode.addExtend("sys", TraceSystem.USDK.name());
                diTraceNode.addExtend("prot", getDIProt());
                diTrace.addDiTraceNode(diTraceNode);
            }

            @Override
            public void onEnd(int code, Object obj) {
                // obj: 模块用时, 模块错误码
                ArrayList<Integer> list = (ArrayList<Integer>) obj;
                int timespan = list.get(0);
                int errorCode = list.get(1);
                if (timespan > 0) {
                    DiTraceNode diTraceNode = new DiTraceNode("opack", "writeAttribute", getDeviceId(), errorCode + "", SdkInfo.getInstance().getVersion());
                    diTraceNode.addExtend("span", timespan + "");
                    diTraceNode.addExtend("sys", TraceSystem.MODULE.name());
                    diTraceNode.addExtend("prot", getDIProt());
                    diTrace.addDiTraceNode(diTraceNode);
                }
                DiTraceNode diTraceNode = new DiTraceNode("opack", "writeAttribute", getDeviceId(), code + "", SdkInfo.getInstance().getVersion());
                diTraceNode.addExtend("sys", TraceSystem.USDK.name());
                diTraceNode.addExtend("prot", getDIProt());
                diTrace.addDiTraceNode(diTraceNode);
            }

        });
    }

    /**
     * Sub-devices never change their care flag, so careIntoStatus and refreshConnection treat them
     * as uncared.
     */
    private void setCare(boolean isCare) {
        if (isSubDevice()) {
            return;
        }
        mIsCare.set(isCare);
    }

    /**
     * The flags are set before connecting so the connect call and the following refreshConnection
     * both see care on and properties off.
     */
    public void connect(final IuSDKCallback callBack) {
        mNeedProperty.set(false);
        setCare(true);

        if (connectControlDevice(new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                if (callBack != null) {
                    callBack.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        })) {
            refreshConnection();
        }
    }

    /**
     * Same as connect, but every connect call requests properties and READY becomes the target
     * status.
     */
    public void connectNeedProperties(final IuSDKCallback callBack) {
        mNeedProperty.set(true);
        setCare(true);

        if (connectControlDevice(new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                if (callBack != null) {
                    callBack.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        })) {
            refreshConnection();
        }
    }

    /**
     * Care is cleared first so refreshConnection disconnects every channel. Only on success does
     * election rerun and UNCONNECT get reported.
     */
    public void disconnect(final IuSDKCallback callBack) {

        Logger.debug("disconnect device<%s>", getDeviceId());
        mNeedProperty.set(false);
        setCare(false);

        if (disConnectControlDevice(new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {

                if (errorConst == ErrorConst.RET_USDK_OK) {
                    electControlDevice();
                    notifyStatusChange(DeviceStatus.STATUS_UNCONNECT, 0);
                }

                if (callBack != null) {
                    callBack.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        })) {
            // Runs as soon as the disconnect is issued, not from its callback: the local channel
            // may be dropped and the other channels disconnected.
            checkDelLocal();
            refreshConnection();
        }

    }

    public uSDKDeviceTypeConst getType() {
        if (mControlDevice == null)
            return null;
        return uSDKDeviceTypeConst.getInstance(mControlDevice.getType().name());
    }

    /**
     * Reports the last notified status, not the channel's raw status; null without a channel.
     */
    public uSDKDeviceStatusConst getStatus() {
        if (mControlDevice == null)
            return null;
        return uSDKDeviceStatusConst.getInstance(mDeviceStatus.name());
    }

    public int getMiddleType() {
        return mControlDevice.getMiddleType();
    }

    public String getSpecialId() {
        return mControlDevice.getSpecialId();
    }

    public String getSmartLinkSoftwareVersion() {
        String version = mBaseInfoMap.get("smartLinkSoftwareVersion");
        if (version == null) {
            version = "";
        }
        return version;
    }

    public String getSmartLinkHardwareVersion() {
        String version = mBaseInfoMap.get("smartLinkHardwareVersion");
        if (version == null) {
            version = "";
        }
        return version;
    }

    public String getSmartLinkDevfileVersion() {
        String version = mBaseInfoMap.get("smartLinkDevfileVersion");
        if (version == null) {
            version = "";
        }
        return version;
    }

    // 支持的具体协议版本号
    public String getEProtocolVer() {
        String version = mBaseInfoMap.get("eProtocolVersion");
        if (version == null) {
            version = "";
        }
        return version;
    }

    /**
     * Unlike the other checks, the not-local error is delivered synchronously on the caller's
     * thread.
     */
    public void setDeviceGatewayAndPort(final String gateway, final int port,
                                        final IuSDKCallback callBack) {
        // 判断usdk是否正常启动
        if (!uSDKManager.getSingleInstance().isStarted()) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_UNSTARTED);
                    }
                }
            });
            return;
        }
        // 判断当前设备是否本地设备
        if (mLocalDevice == null) {
            if (callBack != null) {
                callBack.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_NOT_LOCAL);
            }
            return;
        }
        // 判断本地设备是否有uplusId
        if (mLocalDevice.getUplusId() == null || mLocalDevice.getUplusId().equals("")) {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onCallback(uSDKErrorConst.ERR_USDK_NOT_SUPPORT);
                    }
                }
            });
            return;
        }
        mLocalDevice.setGateway(gateway, port, new ResultCallback() {

            @Override
            public void onResult(ErrorConst errorConst) {
                if (callBack != null) {
                    callBack.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });
    }

    @ApiMarker
    public void getDeviceBindInfo(final String token, final IuSDKGetDeviceBindInfoCallback resultCallback) {
        getDeviceBindInfo(token, (TraceNode) null, resultCallback);
    }

    @ApiMarker
    public void getDeviceBindInfo(final String token, final TraceNode parentTrace, final IuSDKGetDeviceBindInfoCallback resultCallback) {
        getDeviceBindInfo(token, true, parentTrace, resultCallback);
    }

    /**
     * Single attempt with a fixed 5-second budget. The deadline is computed when the background
     * task starts, so queue time does not count; tracing is skipped when recordTrace is false.
     */
    private void getDeviceBindInfo(final String token, final boolean recordTrace, final TraceNode parentTrace, final IuSDKGetDeviceBindInfoCallback resultCallback) {
        Logger.info("start getDeviceBindInfo.");

        final TraceNode trace =
                recordTrace ? DeviceCommandBuilder.getInstance().buildDeviceBindInfo(getDeviceId(), getSecurityVersion(), token, 5, parentTrace) : null;

        new AsyncTask<Void, Void, BindInfoResult>() {
            @Override
            protected BindInfoResult doInBackground(Void... params) {
                // 计算超时，5秒
                long timeoutTime = System.currentTimeMillis() + 5000;
                return tryGetDeviceBindInfo(token, recordTrace, trace, timeoutTime);
            }

            @Override
            protected void onPostExecute(BindInfoResult bindInfoResult) {
                // A null result becomes an internal error so the callback always gets a non-null
                // error.
                if (bindInfoResult == null) {
                    Logger.error("getDeviceBindInfo error!! info is null.");
                    bindInfoResult = new BindInfoResult();
                    bindInfoResult.error = uSDKErrorConst.ERR_INTERNAL;
                }
                if (recordTrace) {
                    DeviceCommandBuilder.getInstance().buildDeviceBindInfoResult(
                            getDeviceId(), getSecurityVersion(),
                            bindInfoResult.bindInfo, bindInfoResult.error.getErrorId(), trace);
                }

                if (resultCallback != null) {
                    resultCallback.onDeviceBindInfoGet(bindInfoResult.error, bindInfoResult.bindInfo);
                } else {
                    Logger.warn("getDeviceBindInfo is null,so give up this callback.");
                }
            }
        }.execute();
    }

    /**
     * Picks the bind path: for a noumenon net type, a temporary local channel built from search
     * info; otherwise the local channel. With no channel at all, the constructor's id, ip and port
     * through LocalControlService; otherwise the active channel.
     */
    private BindInfoResult tryGetDeviceBindInfo(final String token, final boolean recordTrace, final TraceNode parentTrace, final long timeoutTime) {
        Logger.debug("tryGetDeviceBindInfo start");

        final BindInfoResult result = new BindInfoResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.error = uSDKErrorConst.ERR_MODULE_UNSTARTED;
            return result;
        }

        // Preset so that a runner that gives up before any callback leaves the timeout error in
        // the shared result.
        result.error = uSDKErrorConst.ERR_USDK_TIMEOUT;
        // 计算剩余时间
        long timeout = timeoutTime - System.currentTimeMillis();
        if (timeout <= 0) {
            result.error = uSDKErrorConst.ERR_USDK_GET_BINDINFO_TIMEOUT;
            return result;
        }

        Logger.debug("tryGetDeviceBindInfo remainTime <%d>", timeout);
        final TimeoutRunner<BindInfoResult> timeoutRunner = new TimeoutRunner<BindInfoResult>();
        return timeoutRunner.runWithTimeout(new Runnable() {
            @Override
            public void run() {
                final BindInfoCallback bindInfoCallback = new BindInfoCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst, String info) {
                        result.error = uSDKErrorConst.getErrorConst(errorConst);
                        result.bindInfo = info;
                        timeoutRunner.complete(result);
                    }
                };

                final TraceNode[] trace0 = {null};
                final OperationLogListener logListener = new OperationLogListener() {
                    @Override
                    public void onBegin() {
                        if (recordTrace) {
                            trace0[0] = DeviceCommandBuilder.getInstance().buildDeviceBindInfoState(getDeviceId(), getSecurityVersion(), parentTrace);
                        }
                    }

                    @Override
                    public void onEnd(int code, Object obj) {
                        if (recordTrace) {
                            DeviceCommandBuilder.getInstance().buildDeviceBindInfoError(getDeviceId(), code, getSecurityVersion(), trace0[0]);
                        }
                    }
                };

                if (getNetType() == uSDKDeviceNetTypeConst.NET_NOUMENON) {
                    DeviceInfo deviceInfo2 = SearchManager.getInstance().getDeviceInfo(getDeviceId());
                    Logger.info("NOUMENON device <%s> getDeviceBindInfo search info %s", getDeviceId(), deviceInfo2);
                    if (deviceInfo2 != null) {
                        // The temporary channel uses the caller's token and is destroyed in its
                        // result callback.
                        final LocalDevice localDevice = new LocalDevice(ServiceContext.getInstance().getContext(), getDeviceId(),
                                getUplusId(), deviceInfo2.getIp(), deviceInfo2.getPort(), token,
                                deviceInfo2.getProtocolType());
                        localDevice.setSecurityVersion(deviceInfo2.getSecurityVersion());
                        localDevice.setSubDeviceMode(deviceInfo2.getSubDeviceMode());
                        localDevice.setBusy(deviceInfo2.getCareFlag());
                        localDevice.fetchBindInfo(token, new BindInfoCallback() {
                            @Override
                            public void onResult(ErrorConst errorConst, String info) {
                                result.error = uSDKErrorConst.getErrorConst(errorConst);
                                result.bindInfo = info;
                                if (localDevice != null) {
                                    localDevice.destroy();
                                }
                                timeoutRunner.complete(result);
                            }
                        }, logListener);
                    } else {
                        result.error = uSDKErrorConst.ERR_INTERNAL;
                        timeoutRunner.complete(result);
                    }
                } else if (mLocalDevice != null) {
                    mLocalDevice.fetchBindInfo(token, bindInfoCallback, logListener);
                } else if (mControlDevice == null) {
                    LocalControlService.checkAppConfig().init(ServiceContext.getInstance().getContext());
                    LocalControlService.checkAppConfig().bindDevice(mBindInfoDeviceId, mBindInfoIp, mBindInfoPort, token, 0, null, bindInfoCallback, logListener);
                } else {
                    mControlDevice.fetchBindInfo(token, bindInfoCallback, logListener);
                }
            }
        }, result, (timeout >= 5000) ? 5200 : timeout);
    }

    /**
     * Public retry variant: timeout is validated as 20 to 120, and the traced result is delivered
     * from onPostExecute.
     */
    public void getDeviceBindInfo(String token, int timeout, TraceNode parentTrace, final IuSDKGetDeviceBindInfoCallback resultCallback) {
        final TraceNode trace = DeviceCommandBuilder.getInstance()
                .buildDeviceBindInfo(getDeviceId(), getSecurityVersion(), token,
                        timeout, parentTrace);

        new AsyncTask<Void, Void, BindInfoResult>() {
            @Override
            protected BindInfoResult doInBackground(Void... params) {
                return tryGetDeviceBindInfo(token, timeout, trace);
            }

            @Override
            protected void onPostExecute(BindInfoResult bindInfoResult) {

                DeviceCommandBuilder.getInstance().buildDeviceBindInfoResult(
                        getDeviceId(), getSecurityVersion(),
                        bindInfoResult.bindInfo, bindInfoResult.error.getErrorId(), trace);

                if (resultCallback != null) {
                    resultCallback.onDeviceBindInfoGet(bindInfoResult.error, bindInfoResult.bindInfo);
                } else {
                    Logger.warn("getDeviceBindInfoWithToken is null,so give up this callback.");
                }
            }
        }.execute();
    }

    /**
     * Holder filled from bind callbacks; error is always set before it is returned.
     */
    protected class BindInfoResult {
        uSDKErrorConst error;
        String bindInfo;
        TraceNode trace;
    }

    /**
     * Retries single attempts until success, cancellation or the deadline. Every attempt shares
     * the overall deadline and waits at most one second between tries.
     */
    protected BindInfoResult tryGetDeviceBindInfo(String token, int timeout, TraceNode parentTrace) {
        BindInfoResult result = new BindInfoResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.error = uSDKErrorConst.ERR_MODULE_UNSTARTED;
            return result;
        }

        if (TextUtils.isEmpty(token)) {
            result.error = uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST;
            return result;
        }

        if (timeout < 20 || timeout > 120) {
            result.error = uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            return result;
        }

        boolean isSuccess = false;
        result.error = uSDKErrorConst.ERR_USDK_TIMEOUT;
        // Example: timeout 30 gives a deadline 30000 ms ahead; 120 * 1000 fits in an int.
        long timeoutTime = System.currentTimeMillis() + timeout * 1000;

        final TraceNode finalParentTrace = DeviceCommandBuilder.getInstance()
                .buildDeviceBindInfoCancel(getDeviceId(), getSecurityVersion(), parentTrace);

        while (timeoutTime - System.currentTimeMillis() >= 0) {

            // Cancellation is checked before each attempt, so a cancel takes effect within about
            // one wait period.
            if (uSDKDeviceManager.BindDeviceClient.getInstance().isCanceled(getDeviceId())) {

                isSuccess = false;
                result.error = uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED;
                break;
            }

            result = tryGetDeviceBindInfo(token, false, null, timeoutTime);
            if (result.error == uSDKErrorConst.RET_USDK_OK) {
                isSuccess = true;
                break;
            } else { //绑定设备失败
                long leftTimeSec = timeoutTime - System.currentTimeMillis();
                if (leftTimeSec > 0) {

                    // Waits the smaller of the time left and 1000, so the last wait never goes
                    // past the deadline.
                    SystemClock.sleep(Math.min(leftTimeSec, 1000));
                }
            }
        }

        // A plain timeout is reported as the bind-info timeout; other last errors are kept.
        if (!isSuccess && result.error == uSDKErrorConst.ERR_USDK_TIMEOUT) {
            result.error = uSDKErrorConst.ERR_USDK_GET_BINDINFO_TIMEOUT;
        }

        Logger.info("CFG&BD", "BD-INF", "getDeviceBindInfo result <%s>, bindinfo<%s>",
                new Object[]{result.error, result.bindInfo});

        DeviceCommandBuilder.getInstance().buildDeviceBindError(getDeviceId(),
                result.error.getErrorId(), getSecurityVersion(), finalParentTrace);
        result.trace = finalParentTrace;
        return result;

    }

    /**
     * Uses the stored token. Without a channel the callback gets the gateway-first error; with an
     * empty uplusId it gets not-supported.
     */
    public void getDeviceNetQuality(
            final IuSDKGetDeviceNetQualityCallback netQualityCallback) {
        if (mControlDevice != null) {
            if (mControlDevice.getUplusId() == null
                    || mControlDevice.getUplusId().equals("")) {
                ThreadPool.getInstance().execute(new Runnable() {

                    @Override
                    public void run() {
                        if (netQualityCallback != null) {
                            netQualityCallback.onDeviceNetQualityGet(
                                    uSDKErrorConst.ERR_USDK_NOT_SUPPORT, null, 0);
                        }
                    }
                });
                return;
            }
            mControlDevice.getNetQuality(mToken, new NetQualityCallback() {

                @Override
                public void onResult(ErrorConst errorConst, NetQuality netQuality,
                                     int msTime) {
                    netQualityCallback.onDeviceNetQualityGet(
                            uSDKErrorConst.getErrorConst(errorConst),
                            netQuality == null ? null : uSDKDeviceNetQuality
                                    .getNetQuality(netQuality), msTime);
                }
            });
        } else {
            ThreadPool.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    if (netQualityCallback != null) {
                        netQualityCallback.onDeviceNetQualityGet(
                                uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST,
                                null, 0);
                    }
                }
            });
        }
    }

    /**
     * Authorization is supported only when the active channel's softwareType is "mqttUGWAuth"; the
     * channel's result is re-posted to the pool before the callback runs.
     */
    public void authToDevice(final IuSDKCallback resultCallback){
        if(mControlDevice!=null) {
            final String softwareType = getSoftwareType();
            Logger.debug("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
                return;
            }

            String userId = ServiceContext.getInstance().getUserId();
            mControlDevice.authorize(userId, new ResultCallback() {
                @Override
                public void onResult(final ErrorConst errorConst) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCallback != null) {
                                resultCallback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                            }
                        }
                    });
                }
            });
        }else {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onCallback(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * Revokes the current user's authorization through the active channel. When no channel exists,
     * it sends an authorize command for the stored id through CommandSender.
     */
    public void authToDeviceInvalid(final IuSDKCallback resultCallback){
        if(mControlDevice!=null) {
            final String softwareType = getSoftwareType();
            Logger.debug("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onCallback(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
                return;
            }

            String userId = ServiceContext.getInstance().getUserId();
            mControlDevice.revokeAuth(userId, new ResultCallback() {
                @Override
                public void onResult(final ErrorConst errorConst) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCallback != null) {
                                resultCallback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                            }
                        }
                    });
                }
            });
        }else if(mControlDevice==null){
            Logger.debug("mAuthInvalidDeviceId=" + mAuthInvalidDeviceId);
            CommandSender.getInstance().authorizeDevice(ServiceContext.getInstance().getContext(), ServiceContext.getInstance().getUserId()
                    , mAuthInvalidDeviceId, new ResultCallback() {
                        @Override
                        public void onResult(final ErrorConst errorConst) {
                            if (errorConst.equals(ErrorConst.RET_USDK_OK)) {
                                ThreadPool.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (resultCallback != null) {
                                            resultCallback.onCallback(uSDKErrorConst.RET_USDK_OK);
                                        }
                                    }
                                });
                            } else {
                                ThreadPool.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (resultCallback != null) {
                                            resultCallback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                                        }
                                    }
                                });
                            }
                        }
                    }
            );
        }else {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onCallback(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * Same softwareType gate; success gives the state through onSuccess and any other code goes
     * through onFail.
     */
    public void getDeviceAuthState(final IuSDKResultCallback<Boolean> resultCallback){
        if(mControlDevice!=null) {

            final String softwareType = getSoftwareType();
            Logger.debug("softwareType:" + softwareType);
            if (!"mqttUGWAuth".equals(softwareType)) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCallback != null) {
                            resultCallback.onFail(uSDKErrorConst.ERR_USDK_DEVICE_UNSUPPORTED_AUTHORIZE);
                        }
                    }
                });
                return;
            }

            String userId = ServiceContext.getInstance().getUserId();
            mControlDevice.queryAuthState(userId, new AuthStateCallback() {
                @Override
                public void onResult(final ErrorConst errorConst, final boolean state) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (resultCallback != null) {
                                if (errorConst == ErrorConst.RET_USDK_OK) {
                                    resultCallback.onSuccess(state);
                                } else {
                                    resultCallback.onFail(uSDKErrorConst.getErrorConst(errorConst));
                                }
                            }
                        }
                    });
                }
            });
        }else {
            ThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    if (resultCallback != null) {
                        resultCallback.onFail(uSDKErrorConst.ERR_INTERNAL);
                    }
                }
            });
        }
    }

    /**
     * Holds only the bind target; tryGetDeviceBindInfo uses it through LocalControlService when no
     * channel exists.
     */
    public uSDKDevice(String devId, String devIp, int devPort) {
        mBindInfoDeviceId = devId;
        mBindInfoIp = devIp;
        mBindInfoPort = devPort;
    }

    /**
     * A local channel gets the token and reconnects as needed; the value is stored even without
     * one for getDeviceNetQuality.
     */
    protected void setToken(String token) {
        if (mLocalDevice != null) {
            mLocalDevice.setToken(token);
            refreshConnection();
        }
        mToken = token;
    }

    protected void setDevProtocolType(ProtocolType devProtocolType) {
        if (mLocalDevice != null) {
            mLocalDevice.setProtocolType(devProtocolType);
        }
    }

    protected void setBusy(boolean isBusy) {
        if (mLocalDevice != null) {
            mLocalDevice.setBusy(isBusy);
        }
    }

    /**
     * Needs an active channel; includes the sub-device key only when it is non-empty.
     */
    @Override
    public String toString() {
        String subDeviceKey = mControlDevice.getSubDeviceKey();
        String str = "";
        if (!TextUtils.isEmpty(subDeviceKey)) {
            str = ",SubDeviceKey = " + subDeviceKey;
        }
        return "uSDKDevice{" + "DevId = " + mControlDevice.getDeviceId()
                + ",NetType = " + getNetType()
                + ",UplusId = " + mControlDevice.getUplusId()
                + ",DeviceStatus = " + mControlDevice.getStatus()
                + str + "}";
    }

    /**
     * Destroys the active channel, tells the delete listener and unregisters system events;
     * standby channels are not destroyed here.
     */
    protected void destroy() {

        if (mControlDevice != null) {
            mControlDevice.destroy();
        } else {
            Logger.error("destroy uSDKDevice with null mControlDevice!!!");
        }

        if (mDeviceDelListener != null) {
            mDeviceDelListener.onDeviceDel(getDeviceId());
        }

        unRegisterSystemListener();
    }

    protected void setDeviceDelListener(DeviceDelListener deviceDelListener) {
        this.mDeviceDelListener = deviceDelListener;
    }

    /**
     * Null or unchanged values do nothing; a real change reruns election.
     */
    protected void setProtocolType(ProtocolType protocolType) {
        if (protocolType == null) {
            Logger.error("setProtocolType<%s> with a null protocol type", getDeviceId());
            return;
        }

        if (protocolType == mProtocolType) {
            return;
        }

        mProtocolType = protocolType;
        electControlDevice();
    }

    public ProtocolType getProtocolType() {
        return mProtocolType;
    }

    public AppProtocolType getAppProtocolType() {
        return AppProtocolType.fromName(mControlDevice.getAppProtocol().name());
    }

    /**
     * Sends a one-element removal list with this device.
     */
    private void notifyDel() {
        ArrayList<uSDKDevice> list = new ArrayList<uSDKDevice>(1);
        list.add(this);
        DeviceNotifier.getInstance().notifyDevicesRemove(list);
    }

    private void notifyBaseInfoChange() {
        ArrayList<uSDKDevice> list = new ArrayList<uSDKDevice>(1);
        list.add(this);
        DeviceNotifier.getInstance().notifyDeviceBaseInfoChange(list);
    }

    /**
     * Maps the status with careIntoStatus and drops it if it equals the last reported one. The
     * stored status is updated before the error number is computed, because getStatusChangeErrorNo
     * reads it.
     */
    private void notifyStatusChange(final DeviceStatus status, int errorNo) {

        if (status == null) {
            return;
        }

        DeviceStatus finalStatus = careIntoStatus(status);
        if (mDeviceStatus == finalStatus) {
            return;
        }
        mDeviceStatus = finalStatus;

        int finalErrorNo = getStatusChangeErrorNo(errorNo);

        DeviceNotifier.getInstance().notifyDeviceOnlineStatusChange(this,
                uSDKDeviceStatusConst.getInstance(finalStatus.name()), finalErrorNo);
    }

    private void notifyAlarmChange(List<AlarmItem> list) {
        ArrayList<uSDKDeviceAlarm> alarms = CollectionUtil.convert(list,
                new Converter<AlarmItem, uSDKDeviceAlarm>() {
                    @Override
                    public uSDKDeviceAlarm convert(AlarmItem p1) {
                        return new uSDKDeviceAlarm(p1);
                    }
                });
        DeviceNotifier.getInstance().notifyDeviceAlarm(this, alarms);
    }

    /**
     * Sends only entries that mergeInAttrMap marks as new or changed; returns false when nothing
     * changed.
     */
    private boolean notifyAttributeChange(HashMap<String, AttrItem> map) {
        HashMap<String, AttrItem> hashMap = new HashMap<String, AttrItem>();
        List<AttrItem> attrItems = new ArrayList<AttrItem>(map.values());
        if (mergeInAttrMap(attrItems, hashMap)) {
            HashMap<String, uSDKDeviceAttribute> attributeHashMap =
                    CollectionUtil
                            .convert(hashMap,
                                    new Converter<AttrItem, uSDKDeviceAttribute>() {
                                        @Override
                                        public uSDKDeviceAttribute convert(AttrItem attrItem) {
                                            return new uSDKDeviceAttribute(attrItem);
                                        }
                                    });

            ArrayList<uSDKDeviceAttribute> attrList =
                    new ArrayList<uSDKDeviceAttribute>(attributeHashMap.values());
            DeviceNotifier.getInstance().notifyDeviceAttributeChange(this, attrList);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes new values into the cache and collects copies of the changes. Example: cache {a=1},
     * items a=1 and b=2 give {b=2}, and the cache becomes {a=1, b=2}. Null items or names are
     * skipped.
     */
    private boolean mergeInAttrMap(List<AttrItem> items, HashMap<String, AttrItem> hashMap) {
        if (items == null || hashMap == null) {
            return false;
        }

        for (AttrItem item : items) {
            if (item == null) {
                continue;
            }
            String key = item.getName();
            if (key == null) {
                continue;
            }
            AttrItem oldItem = mAttrMap.get(key);
            if (oldItem == null) {
                mAttrMap.put(key, new AttrItem(item.getName(), item.getValue()));
                hashMap.put(key, new AttrItem(item.getName(), item.getValue()));
            } else if (!oldItem.getValue().equals(item.getValue())) {
                oldItem.setValue(item.getValue());
                hashMap.put(key, new AttrItem(item.getName(), item.getValue()));
            }
        }

        if (hashMap.isEmpty()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The status at which a connection counts as complete: READY when properties were requested,
     * otherwise CONNECTED.
     */
    protected DeviceStatus getHighestStatus() {
        return mNeedProperty.get() ? DeviceStatus.STATUS_READY : DeviceStatus.STATUS_CONNECTED;
    }

    /**
     * -1 without a local channel; getSecurity maps 0 to UNSAFE, positive values to SAFE and -1 to
     * UNKNOWN.
     */
    public int getSecurityVersion() {
        if (mLocalDevice != null) {
            return mLocalDevice.getSecurityVersion();
        }
        return -1;
    }

    public uSDKDeviceSecurityConst getSecurity() {
        if (getSecurityVersion() == 0) {
            return uSDKDeviceSecurityConst.UNSAFE;
        } else if (getSecurityVersion() > 0) {
            return uSDKDeviceSecurityConst.SAFE;
        } else {
            return uSDKDeviceSecurityConst.UNKNOWN;
        }
    }

    /**
     * Clears the token everywhere. A cared local channel with a non-zero security version is then
     * disconnected; the result is only logged.
     */
    protected void lostUser() {
        setToken(null);
        if (mLocalDevice == null) {
            return;
        }

        if (!mIsCare.get()) {
            return;
        }

        if (mLocalDevice.getSecurityVersion() == 0) {
            return;
        }

        mLocalDevice.disconnect(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (mLocalDevice == null) {
                    return;
                }
                Logger.info(
                        "Device<%s>lostUser so self disconnect control device ret = "
                                + errorConst, getDeviceId());
            }
        });
    }

    /**
     * Discovery data for one channel: ip, port, token, protocol, security, busy flag and sub mode
     * are used for local channels, softwareType for cloud, sub mode for noumenon, and uplusId for
     * merges.
     */
    public static class DeviceParams {
        public String uplusId;
        public String ip;
        public int port;
        public int securityVersion;
        public String token;
        public ProtocolType protocolType;
        public int subDeviceMode;
        public boolean careFlag;
        public String softwareType;
    }

    /**
     * Batches device-info changes: each change is queued and a flush is scheduled with a delay of
     * 100 on EventScheduler. pendingChanges is touched only inside tasks posted there.
     */
    private class DeviceInfoMonitor {

        private DeviceInfoChangeListener infoListener;
        private ArrayList<DeviceInfoChange> pendingChanges;

        private DeviceInfoMonitor() {
            pendingChanges = new ArrayList<DeviceInfoChange>();
            createInfoListener();
        }

        /**
         * An IP or PORT change is dropped when another IP or PORT change is already pending, since
         * both are handled the same way.
         */
        private void queueChange(final DeviceInfoChange change) {
            EventScheduler.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    boolean judgeResult = isIpOrPortChange(change);
                    if (judgeResult) {
                        for (DeviceInfoChange innerChange : pendingChanges) {
                            if (isIpOrPortChange(innerChange)) {
                                Logger.info("uSDKDevice monitor destroy %s change", change);
                                return;
                            }

                        }
                    }
                    Logger.info("uSDKDevice monitor add %s change to deviceInfoChangeMessageList", change);
                    pendingChanges.add(change);
                }
            });
        }

        /**
         * Every change schedules a flush; the first one handles and clears all pending changes,
         * and later ones find the list empty.
         */
        private void flushChanges(long delay) {
            EventScheduler.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    for (DeviceInfoChange change : pendingChanges) {
                        handleChange(change);
                    }
                    pendingChanges.clear();
                }
            }, delay);
        }

        private void createInfoListener() {
            infoListener = new DeviceInfoChangeListener() {
                @Override
                public void onChange(DeviceInfoChange change) {
                    queueChange(change);
                    flushChanges(100);
                }
            };
        }

        /**
         * Without DeviceInfo for this id nothing is registered, so no changes will be queued.
         */
        private void registerInfoListeners() {
            DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(getDeviceId());
            if (deviceInfo == null) {
                Logger.error("find DeviceInfo with device id=%s fail!!", getDeviceId());
                return;
            }

            deviceInfo.getChangeNotifier().addChangeListener(DeviceInfoChange.IP, infoListener);
            deviceInfo.getChangeNotifier().addChangeListener(DeviceInfoChange.PORT, infoListener);
            deviceInfo.getChangeNotifier().addChangeListener(DeviceInfoChange.SECURITY_VER, infoListener);
            deviceInfo.getChangeNotifier().addChangeListener(DeviceInfoChange.BUSY, infoListener);
            deviceInfo.getChangeNotifier().addChangeListener(DeviceInfoChange.UPLUS_ID, infoListener);
            deviceInfo.getChangeNotifier().addChangeListener(DeviceInfoChange.DEV_PROTOCOL_TYPE, infoListener);
        }

        private boolean isIpOrPortChange(DeviceInfoChange change) {
            return change == DeviceInfoChange.IP || change == DeviceInfoChange.PORT;
        }

        /**
         * Ip, port and security changes reconnect the local channel; a uplusId change reconnects
         * local and cloud. Busy changes rerun refreshConnection. Base info is announced when it
         * affects the active channel.
         */
        private void handleChange(DeviceInfoChange change) {
            Logger.info("uSDKDevice monitor handle %s change", change);
            switch (change) {
                case IP:
                case PORT:
                case SECURITY_VER:
                    reconnectControlDevice(mLocalDevice);
                    if (mControlDevice == mLocalDevice) {
                        notifyBaseInfoChange();
                    }
                    break;
                case UPLUS_ID:
                    setUplusId(DeviceInfoManager.getInstance().getDeviceInfo(getDeviceId())
                            .getUplusId());
                    reconnectControlDevice(mLocalDevice);
                    reconnectControlDevice(mCloudDevice);
                    notifyBaseInfoChange();
                    break;
                case BUSY:
                    refreshConnection();
                    if (mControlDevice == mLocalDevice) {
                        notifyBaseInfoChange();
                    }
                    break;
                case DEV_PROTOCOL_TYPE:
                    setDevProtocolType(DeviceInfoManager.getInstance()
                            .getDeviceInfo(getDeviceId()).getProtocolType());
                    break;
                default:
                    break;
            }
        }

    }

}
