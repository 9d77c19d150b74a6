/*
 * Abstract base for one control channel to a device or sub-device. Subclasses implement
 * connecting, reading, writing, operations and bind-info fetching, while this class keeps the
 * shared state they update. Status, the flags and the last-online time are volatile so that reads
 * from other threads see them; the sub-device list and the request counter are guarded by the
 * object's monitor; the attribute map and alarm list are handed out live and are locked here only
 * in resetState. Optional features (gateway, net quality, authorisation) answer
 * ERR_USDK_NOT_SUPPORT unless a subclass overrides them, and changes are reported to a single
 * AttrChangeCallback.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.AppProtocol;
import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.control.base.data.DeviceAddress;
import com.galdarix.uhome.control.base.info.SubDeviceInfo;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** One channel (local or cloud) to a device or one of its sub-devices: state, attributes, alarms. */
public abstract class ControlDevice {
    /**
     * Also returned by getMac, and the base of getSubDeviceKey.
     */
    private final String deviceId;
    private String uplusId;
    private final String ip;
    private final int port;
    private int gatewayPort;
    private String softwareType;
    /**
     * Kept equal to securityVersion, because setSecurityVersion writes both and no other setter
     * exists.
     */
    private int security;
    private int securityVersion;
    /**
     * Any non-zero value makes isComplex true even before a sub-device is added.
     */
    private int subDeviceMode;
    /**
     * Null for a main device; it being non-null is what makes isSubDevice true.
     */
    private SubDeviceInfo subInfo;
    private volatile DeviceStatus status = DeviceStatus.STATUS_UNCONNECT;
    /**
     * Volatile makes each write visible to other threads at once; a read followed by a write is
     * still not atomic.
     */
    private volatile boolean connected, busy, subscribe, autoConnect, checking, fetching, fetched, subDevicesReady, deepSleep;
    /**
     * Read and changed only under the monitor, so increments from different threads are not lost.
     */
    private int requestCount;
    /**
     * Starts at construction time, so a new channel counts as just seen.
     */
    private volatile long lastOnlineTime = System.currentTimeMillis();
    private AttrChangeCallback changeCallback;
    /**
     * Live map handed out by getAttrMap; resetState clears it under the monitor.
     */
    private final HashMap<String, AttrItem> attrMap = new HashMap<String, AttrItem>();
    private final ArrayList<AlarmItem> alarmList = new ArrayList<AlarmItem>();
    /**
     * Guarded by this object's monitor; callers only ever get copies.
     */
    private final ArrayList<ControlDevice> subDevices = new ArrayList<ControlDevice>();

    protected ControlDevice(String deviceId, String uplusId, String ip, int port) {
        this.deviceId = deviceId;
        this.uplusId = uplusId;
        this.ip = ip;
        this.port = port;
    }

    public abstract void connect(boolean subscribe, ResultCallback callback);

    public abstract void disconnect(ResultCallback callback);

    public abstract void destroy();

    public abstract BaseControlService getControlService();

    public abstract void readAttribute(String name, int timeout, String traceId, AttributeReadCallback callback, OperationLogListener listener);

    public abstract void writeAttribute(String name, String value, int timeout, String traceId, ResultCallback callback, OperationLogListener listener);

    public abstract void execOperation(String operation, ArrayList<OperArg> args, int timeout, TraceFacade trace, ResultCallback callback);

    public abstract void fetchBindInfo(String token, BindInfoCallback callback, OperationLogListener listener);

    /**
     * Default for channels without the feature: answers ERR_USDK_NOT_SUPPORT at once and ignores
     * the arguments; a null callback is simply skipped.
     */
    public void setGateway(String gateway, int port, ResultCallback callback) {
        if (callback != null) callback.onResult(com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void getNetQuality(String token, NetQualityCallback callback) {
        // With the unsupported error the callback gets a null NetQuality and a time of 0.
        if (callback != null) callback.onResult(com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_NOT_SUPPORT, null, 0);
    }

    public void authorize(String userId, ResultCallback callback) {
        if (callback != null) callback.onResult(com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void revokeAuth(String userId, ResultCallback callback) {
        // Delegates to authorize, so a subclass that overrides only authorize changes revokeAuth
        // as well.
        authorize(userId, callback);
    }

    public void queryAuthState(String userId, AuthStateCallback callback) {
        if (callback != null) callback.onResult(com.galdarix.uhome.base.api.ErrorConst.ERR_USDK_NOT_SUPPORT, false);
    }

    public String getDeviceId() { return deviceId; }

    public String getMac() { return deviceId; }

    public String getIp() { return ip; }

    public int getPort() { return port; }

    public int getGatewayPort() { return gatewayPort; }

    public String getUplusId() { return uplusId; }

    public void setUplusId(String uplusId) { this.uplusId = uplusId; }

    public String getSoftwareType() { return softwareType; }

    public void setSoftwareType(String softwareType) { this.softwareType = softwareType; }

    public int getSecurity() { return security; }

    public int getSecurityVersion() { return securityVersion; }

    /**
     * Also overwrites security, which keeps the two fields equal.
     */
    public void setSecurityVersion(int securityVersion) {
        this.securityVersion = securityVersion;
        this.security = securityVersion;
    }

    public void setSubDeviceMode(int subDeviceMode) { this.subDeviceMode = subDeviceMode; }

    /**
     * Example: subDeviceMode 0 and no sub-devices gives false; adding one sub-device or setting
     * mode 1 gives true. The list is read here without the lock.
     */
    public boolean isComplex() { return subDeviceMode != 0 || !subDevices.isEmpty(); }

    public AppProtocol getAppProtocol() { return AppProtocol.APP_PROT_STD; }

    public DeviceType getType() { return DeviceType.ALL_TYPE; }

    public int getMiddleType() { return 0; }

    public String getSpecialId() { return uplusId; }

    /**
     * A null softwareType gives an empty string, so this never returns null.
     */
    public String getModelId() { return softwareType == null ? "" : softwareType; }

    /**
     * Example: a subclass Foo with device id abc and sub id 2 in STATUS_CONNECTED prints
     * Foo<abc_2,STATUS_CONNECTED>.
     */
    public String getSummary() { return getClass().getSimpleName() + "<" + getSubDeviceKey() + "," + status + ">"; }

    /**
     * Replaces any earlier sub info; after this call the channel counts as a sub-device, and
     * nothing here turns it back.
     */
    public void setSubId(int subId) { subInfo = new SubDeviceInfo(subId); }

    public SubDeviceInfo getSubDeviceInfo() { return subInfo; }

    /**
     * Returns 0 when there is no sub info.
     */
    public int getSubId() { return subInfo == null ? 0 : subInfo.getSubId(); }

    public boolean isSubDevice() { return subInfo != null; }

    public DeviceAddress getAddress() { return subInfo == null ? null : new DeviceAddress(subInfo.getSubId()); }

    /**
     * Example: device id abc with sub id 3 gives abc_3, while a main device is keyed by abc alone.
     */
    public String getSubDeviceKey() { return subInfo == null ? deviceId : deviceId + "_" + subInfo.getSubId(); }

    /**
     * Linear scan that returns the first child with a matching sub id, or null if none matches.
     */
    public synchronized ControlDevice getSubDevice(int subId) {
        for (ControlDevice d : subDevices) if (d.getSubId() == subId) return d;
        return null;
    }

    /**
     * The copy is taken inside the lock and the callback runs outside it, so a listener sees a
     * stable snapshot and can call back into this device without deadlock. Duplicates are not
     * checked.
     */
    public void addSubDevice(ControlDevice subDevice) {
        ArrayList<ControlDevice> copy;
        synchronized (this) {
            subDevices.add(subDevice);
            copy = new ArrayList<ControlDevice>(subDevices);
        }
        if (changeCallback != null) changeCallback.onSubDeviceChanged(copy);
    }

    public synchronized ArrayList<ControlDevice> getSubDevices() { return new ArrayList<ControlDevice>(subDevices); }

    public synchronized boolean hasSubDevices() { return !subDevices.isEmpty(); }

    public void setSubDevicesReady(boolean ready) { subDevicesReady = ready; }

    /**
     * Only a main device may become ready; a sub-device always returns false.
     */
    public boolean canBeReady() { return !isSubDevice(); }

    public DeviceStatus getStatus() { return status; }

    /** Records the state and tells the channel's listener (also when only the error id changes). */
    public void updateStatus(DeviceStatus status, int errorId) {
        // Written before the callback runs, so a listener calling getStatus already sees the new
        // state.
        this.status = status;
        // The field is read once into a local, so a concurrent setChangeCallback(null) cannot null
        // it between the check and the call.
        AttrChangeCallback callback = changeCallback;
        if (callback != null) callback.onStatusChanged(status, errorId);
    }

    /**
     * A disconnect is reported with error id 0.
     */
    public void onDisconnected() { updateStatus(DeviceStatus.STATUS_UNCONNECT, 0); }

    public boolean isConnected() { return connected; }

    public void setConnected(boolean connected) { this.connected = connected; }

    public boolean isBusy() { return busy; }

    public void setBusy(boolean busy) { this.busy = busy; }

    public void setSubscribe(boolean subscribe) { this.subscribe = subscribe; }

    public void setDeepSleep(boolean deepSleep) { this.deepSleep = deepSleep; }

    public boolean isDeepSleep() { return deepSleep; }

    /** Forgets what the device reported: status, attributes and alarms. */
    public synchronized void resetState() {
        // Unlike updateStatus this notifies no listener, and it leaves the flags and sub-devices
        // as they are.
        status = DeviceStatus.STATUS_UNCONNECT;
        attrMap.clear();
        alarmList.clear();
    }

    public void setAutoConnect(boolean autoConnect) { this.autoConnect = autoConnect; }

    public boolean isChecking() { return checking; }

    public void setChecking(boolean checking) { this.checking = checking; }

    public void setFetching(boolean fetching) { this.fetching = fetching; }

    public void setFetched(boolean fetched) { this.fetched = fetched; }

    public synchronized void markRequested() { requestCount++; }

    public synchronized int getRequestCount() { return requestCount; }

    public void refreshOnlineTime() { lastOnlineTime = System.currentTimeMillis(); }

    public long getLastOnlineTime() { return lastOnlineTime; }

    public void setChangeCallback(AttrChangeCallback callback) { this.changeCallback = callback; }

    public AttrChangeCallback getAttrChangeCallback() { return changeCallback; }

    /**
     * Returns the live map that resetState clears under the lock; getAttributes gives a copy
     * instead.
     */
    public HashMap<String, AttrItem> getAttrMap() { return attrMap; }

    /** A copy of the attributes, for a listener that takes them all at once. */
    public HashMap<String, AttrItem> getAttributes() { return new HashMap<String, AttrItem>(attrMap); }

    /**
     * Live list that resetState clears; getAlarms returns a copy, taken without locking.
     */
    public ArrayList<AlarmItem> getAlarmList() { return alarmList; }

    public ArrayList<AlarmItem> getAlarms() { return new ArrayList<AlarmItem>(alarmList); }

    @Override
    public String toString() {
        // Leaves a trailing ", " so that a subclass appending its own fields reads as one list.
        return "deviceId=" + deviceId + ", uplusId=" + uplusId + ", status=" + status + ", ";
    }
}
