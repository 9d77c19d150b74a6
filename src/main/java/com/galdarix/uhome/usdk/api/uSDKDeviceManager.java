/*
 * Keeps one shared registry of device objects keyed by device id, fed by LAN search events, by the
 * cloud user made when a gateway connection is set up, and by smart-device events. Public calls
 * wrap blocking work in AsyncTask objects: the background step waits on TimeoutRunner, and the
 * post step records the connection state and calls the caller back. The soft AP, smart-link and
 * no-password flows push network settings to a device, then poll the search list until that device
 * appears. Bind and unbind send cloud requests and also accept the cloud's own bind or unbind
 * events as confirmation. Most calls need uSDKManager started, and bind needs a token from a prior
 * gateway connection.
 */
package com.galdarix.uhome.usdk.api;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.galdarix.library.common.thread.AsyncTask;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.thread.TimeoutRunner;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.CollectionUtil;
import com.galdarix.library.common.util.Converter;
import com.galdarix.library.common.util.SystemUtil;
import com.galdarix.library.json.JsonParser;
import com.galdarix.uhome.account.api.CustomReqInfo;
import com.galdarix.uhome.account.api.HttpRequestType;
import com.galdarix.uhome.account.api.interfaces.IAccountListener;
import com.galdarix.uhome.account.api.uAccount;
import com.galdarix.uhome.account.model.RespCommonModel;
import com.galdarix.uhome.account.model.RespModel;
import com.galdarix.uhome.account.model.uacmodel.UacDevice;
import com.galdarix.uhome.account.model.uacmodel.UacDeviceModulesInfo;
import com.galdarix.uhome.account.model.uacmodel.UacModulesInfoItem;
import com.galdarix.uhome.base.annotation.ConfigApi;
import com.galdarix.uhome.base.annotation.PublicApi;
import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.SdkInfo;
import com.galdarix.uhome.base.parser.DeviceTypeParser;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.config.core.DeviceConfigInfo;
import com.galdarix.uhome.config.core.SmartLinkCallback;
import com.galdarix.uhome.config.core.SoftApConfigCallback;
import com.galdarix.uhome.config.core.SoftApConfigManager;
import com.galdarix.uhome.control.base.callback.DeviceTokenCallback;
import com.galdarix.uhome.control.base.service.CommandSender;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.core.CloudListener;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;
import com.galdarix.uhome.control.cloud.core.CloudUser;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.device.LocalDeviceManager;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.search.core.ScanDevice;
import com.galdarix.uhome.search.core.ScanListener;
import com.galdarix.uhome.search.core.SearchListener;
import com.galdarix.uhome.search.core.SearchManager;
import com.galdarix.uhome.smart.core.SmartDevice;
import com.galdarix.uhome.smart.core.SmartDeviceManager;
import com.galdarix.uhome.smart.core.listener.CloudStateListener;
import com.galdarix.uhome.trace.model.TraceNode;
import com.galdarix.uhome.usdk.api.interfaces.DeviceConnector;
import com.galdarix.uhome.usdk.api.interfaces.DeviceDelListener;
import com.galdarix.uhome.usdk.api.interfaces.IDeviceScanListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKConfigCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKDeviceManagerListener;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKResultCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSmartLinkCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApCallback;
import com.galdarix.uhome.usdk.api.interfaces.IuSDKSoftApDeviceConfigInfoCallback;
import com.galdarix.uhome.usdk.timer.SoftApTimer;
import com.galdarix.uhome.usdk.trace.DeviceCommandBuilder;
import com.galdarix.uhome.usdk.trace.DnsTracer;
import com.galdarix.uhome.usdk.trace.NetSituationTracer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/*
 * 设备相关操作接口类
 */
public class uSDKDeviceManager {

    /**
     * Tracks which token owns the gateway connection. STATE_USER is set only when connectToGateway
     * succeeds with a caller's token. STATE_SDK is set only when connectWithAuthToken succeeds
     * after an onAuthToken event. STATE_NO is set only after a successful disconnect.
     * tryConnectToGateway tears down an STATE_SDK connection before connecting, and onAuthToken
     * does nothing in STATE_USER, so a caller's token takes precedence over the SDK's own.
     */
    private enum ConnectState {
        STATE_NO,
        STATE_USER,
        STATE_SDK
    }

    /**
     * Registry of every device object, keyed by the id each device reports. registerDevice adds
     * entries and installs a delete listener that removes them, and clearDevices empties the map.
     * Searched, remote and smart devices share this one map, so a device seen both on the LAN and
     * through the cloud is a single object whose control paths are switched by
     * updateControlDevice.
     */
    private ConcurrentHashMap<String, uSDKDevice> deviceMap;

    /**
     * Stored by setDeviceManagerListener and handed back unchanged by getDeviceManagerListener.
     */
    private IuSDKDeviceManagerListener deviceManagerListener;

    /**
     * Chosen once by initConnector in the constructor; setKeepLocalOnline forwards its flag to it.
     */
    private DeviceConnector deviceConnector;
    /**
     * Null until initCloudUser creates it on the first successful connect, and set back to null
     * only inside the release callback of tryDisconnectToGateway. initCloudUser does nothing while
     * this field is non-null, so a new token, domain or port only takes effect after a full
     * disconnect.
     */
    private CloudUser cloudUser;

    /**
     * Raised by cancelSmartLinkConfig and cancelNoPasswordConfig, and polled on every pass of
     * waitSmartLinkDevice. The smart-link and no-password result callbacks lower it again, unless
     * they report ERR_USDK_DEVICE_CONFIG_IN_PROGRESS.
     */
    private AtomicBoolean configCanceled = new AtomicBoolean(false);

    /**
     * Holds the value last passed to setKeepLocalOnline; isKeepLocalOnline reads it back.
     */
    private AtomicBoolean keepLocalOnline = new AtomicBoolean(false);

    /**
     * Maps device id to info for the devices the connected account covers. Null means no list is
     * held: before the first connect, after a disconnect, or after a failed connect.
     * createLocalDevice reads it to decide whether a searched device gets the token.
     * resetRemoteDeviceMap swaps the whole map, while addRemoteDevices and removeRemoteDevices
     * only patch a map that already exists.
     */
    private ConcurrentHashMap<String, uSDKDeviceInfo> remoteDeviceMap;

    private void setConfigCanceled(boolean isCanceled) {
        this.configCanceled.set(isCanceled);
    }

    /**
     * 感兴趣的设备类型列表
     */
    private ArrayList<uSDKDeviceTypeConst> interestedDeviceTypes = new ArrayList<uSDKDeviceTypeConst>();

    /**
     * Guards the check-then-create steps in createRemoteDevice. Cloud events, list syncs and
     * gateway connects racing on the same id therefore reuse one CloudDevice and one uSDKDevice
     * instead of building two.
     */
    private Object lock = new Object();

    /**
     * Ids for which the cloud reported a bind. retryBindDevice treats a successful remove from
     * this list as proof that the bind finished. bindDeviceLocked first removes any old entry, so
     * a stale event cannot confirm a new bind. unbindReceivedIds plays the same role for
     * unbindDeviceInternal and onDeviceUnbound.
     */
    private List<String> bindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
    private List<String> unbindReceivedIds = Collections.synchronizedList(new LinkedList<String>());

    /**
     * Written only in the onPostExecute steps of the gateway connect and disconnect tasks, and
     * read by tryConnectToGateway and onAuthToken.
     */
    private ConnectState state = ConnectState.STATE_NO;

    /**
     * Prefix reported by SmartDeviceManager; onDeviceRemove puts it in front of the custom id to
     * form the map key. Both smart-device callbacks refresh it when the stored value is empty, or
     * when the manager now reports a different non-empty prefix. destroy clears it.
     */
    private String smartDevicePrefix;

    /**
     * Receives smart-device events only after registerSmartListener has registered it; destroy
     * unregisters it when smart devices are enabled.
     */
    CloudStateListener smartDeviceListener = new CloudStateListener() {
        @Override
        public void onDeviceAdd(String customId) {
            // The stored prefix is refreshed first. The device is then added under the custom id
            // exactly as delivered, without the prefix.
            String smartRefix = SmartDeviceManager.getInstance().getDevicePrefix();
            if(TextUtils.isEmpty(uSDKDeviceManager.this.smartDevicePrefix) || (!TextUtils.isEmpty(smartRefix) && !uSDKDeviceManager.this.smartDevicePrefix.equals(smartRefix)) ){
                uSDKDeviceManager.this.smartDevicePrefix = smartRefix;
                Logger.debug("onDeviceAdd mSmartDevicePrifix : " + uSDKDeviceManager.this.smartDevicePrefix);
            }
            Logger.debug("USmartDeviceManager : onDeviceAdd " + customId);
            uSDKDeviceManager.this.addSmartDevice(customId);
        }

        @Override
        public void onDeviceRemove(String customId) {

            String smartRefix = SmartDeviceManager.getInstance().getDevicePrefix();
            if(TextUtils.isEmpty(uSDKDeviceManager.this.smartDevicePrefix) || (!TextUtils.isEmpty(smartRefix) && !uSDKDeviceManager.this.smartDevicePrefix.equals(smartRefix)) ){
                uSDKDeviceManager.this.smartDevicePrefix = smartRefix;
                Logger.debug("onDeviceRemove mSmartDevicePrifix : " + uSDKDeviceManager.this.smartDevicePrefix);
            }

            // Removal does not drop the map entry. It calls updateControlDevice with null params
            // for NET_NOUMENON and leaves the object registered. An id that was never added is
            // logged and ignored.
            String newCustomId = uSDKDeviceManager.this.smartDevicePrefix + customId;
            uSDKDevice device = deviceMap.get(newCustomId);
            if(device == null){
                Logger.error("device map have no this device" + newCustomId);
                return;
            }
            device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_NOUMENON);
        }

        @Override
        public void onAuthToken(int reason, String s) {
            Logger.debug("onAuthToken connectToGateway");
            // The action depends on the connection state and the reason. In STATE_NO, reason 0 is
            // logged and ignored, and any other reason connects with the delivered token. In
            // STATE_USER the event is ignored, so the caller's token stays. In STATE_SDK, reason 1
            // is ignored if the token equals the current one ignoring case; with a different token
            // it disconnects and then reconnects. Reason 0 only disconnects.
            switch (state){
                case STATE_NO:
                {
                    if(reason == 0){
                        Logger.warn("invoke direct auth before authed");
                        break;
                    }
                    connectWithAuthToken(s, new IuSDKCallback(){
                        @Override
                        public void onCallback(uSDKErrorConst errorConst) {
                            Logger.debug("onAuthToken connectToGateway result <%s>", errorConst.getValue());
                        }
                    });
                }
                    break;
                case STATE_USER:
                    break;
                case STATE_SDK:
                {
                    if(reason == 1){
                        if(s != null && s.equalsIgnoreCase(ServiceContext.getInstance().getToken())){
                            Logger.debug("onAuthToken REVOKE_AUTH_LOGOUT_LOGIN but token unchanged so return direct");
                            break;
                        }
                        // The reconnect runs inside the disconnect callback, and only on
                        // RET_USDK_OK, because initCloudUser keeps an existing CloudUser.
                        // Connecting before the release had nulled cloudUser would leave the old
                        // token's user in place.
                        disconnectToGateway(new IuSDKCallback() {
                            @Override
                            public void onCallback(uSDKErrorConst errorConst) {
                                if(uSDKErrorConst.RET_USDK_OK == errorConst){
                                    connectWithAuthToken(s, new IuSDKCallback() {
                                        @Override
                                        public void onCallback(uSDKErrorConst errorConst) {
                                            Logger.debug("onAuthToken connectToGateway result <%s>", errorConst.getValue());
                                        }
                                    });
                                }
                            }
                        });

                    }else if(reason == 0){
                        disconnectToGateway(null);
                    }
                }
                default:
                    break;
            }
        }

        @Override
        public void onTrigger(int trigger) {

        }
    };

    private int retryCount = 0;

    /**
     * 获取uSDKDeviceManager单实例对象
     */
    public static uSDKDeviceManager getSingleInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised on the first call to getSingleInstance. The instance and its
     * constructor side effects, such as installing the search listener, therefore happen once and
     * lazily, under the JVM's class-initialisation locking.
     */
    private static class InstanceHolder {
        private static uSDKDeviceManager instance = new uSDKDeviceManager();
    }


    /**
     * 私有构造方法
     */
    private uSDKDeviceManager() {
        // The map is created before registerSearchListener, whose callbacks read it. The first
        // actuator has no callback and no config, so isSoftApConfiguring reports false and
        // onSoftApDeviceAdded has an object to call before any soft AP run has started.
        this.deviceMap = new ConcurrentHashMap<String, uSDKDevice>();
        initConnector();
        registerSearchListener();
        softApActuator = new SoftApCallbackActuator(null,null, null);
    }

    /**
     * 初始化连接器
     */
    private void initConnector() {
        // The connector type is fixed for the life of the singleton, because only the constructor
        // calls this method and it reads the smart-device flag once.
        if (SdkInfo.getInstance().isSmartDeviceEnabled()) {
            deviceConnector = new SdkConnector();
        } else {
            deviceConnector = new DeviceSelector();
        }
    }

    /**
     * Copies the address, port, security, protocol, sub-device and care fields from a search
     * result into update parameters for a device already in the map. The token is always the
     * current global one, unlike createLocalDevice, which can withhold it. A null input is logged
     * and yields null.
     */
    private uSDKDevice.DeviceParams toDeviceParams(DeviceInfo devStatus) {
        if(devStatus == null){
            Logger.error("parse a NULL DeviceInfo 2 uSDKDeviceBaseInfo!!");
            return null;
        }
        uSDKDevice.DeviceParams params = new uSDKDevice.DeviceParams();
        params.uplusId = devStatus.getUplusId();
        params.ip = devStatus.getIp();
        params.port = devStatus.getPort();
        params.securityVersion = devStatus.getSecurityVersion();
        params.token = ServiceContext.getInstance().getToken();
        params.protocolType = devStatus.getProtocolType();
        params.subDeviceMode = devStatus.getSubDeviceMode();
        params.careFlag = devStatus.getCareFlag();
        return params;
    }

    /**
     * Returns null when there is no cloud user. Under lock, it reuses the CloudDevice for the id
     * or creates one, copying a non-empty software type. If the id is already in deviceMap, that
     * object is returned as it is, with no notification. Otherwise a new remote device is
     * registered, given the current token and announced to listeners.
     */
    private uSDKDevice createRemoteDevice(uSDKDeviceInfo remoteDevice) {
        if(cloudUser == null) return null;
        synchronized (lock) {
            CloudDevice cDevice = cloudUser.getDevice(remoteDevice.getDeviceId());
            if (cDevice == null) {
                cDevice = cloudUser.createDevice(remoteDevice.getDeviceId(), remoteDevice.getUplusId());
                if (!TextUtils.isEmpty(remoteDevice.getSoftwareType())) {
                    cDevice.setSoftwareType(remoteDevice.getSoftwareType());
                }
            }
            uSDKDevice device = deviceMap.get(remoteDevice.getDeviceId());
            if (device == null) {
                device = new uSDKDevice(cDevice);
                device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_REMOTE);
                if(TextUtils.isEmpty(device.getSoftwareType())){
                    device.refreshBaseInfo("SoftwareType", remoteDevice.getSoftwareType());
                }
                registerDevice(device);
                Logger.debug("device map put remote device id = " + remoteDevice.getDeviceId());
                device.setToken(ServiceContext.getInstance().getToken());
                notifyDeviceListChanged(device);
            }
            return device;
        }
    }

    /**
     * Builds an unregistered local device from a search result; callers register and announce it.
     * Example with token t: if remoteDeviceMap holds A and B, a hit for A gets t but a hit for C
     * gets null. If remoteDeviceMap is null, every hit gets t. A null input is logged and yields
     * null.
     */
    private uSDKDevice createLocalDevice(DeviceInfo devStatus) {
        if (devStatus == null) {
            Logger.error("parse a NULL DeviceInfo 2 SDKDevice!!");
            return null;
        }
        String token = ServiceContext.getInstance().getToken();
        if(remoteDeviceMap != null && token != null && !remoteDeviceMap.containsKey(devStatus.getDeviceId())) {
            token = null;
        }
        LocalDevice cDevice = new LocalDevice(ServiceContext.getInstance().getContext(),
                devStatus.getDeviceId(), devStatus.getUplusId(),
                devStatus.getIp(), devStatus.getPort(),token, devStatus.getProtocolType());
        cDevice.setSecurityVersion(devStatus.getSecurityVersion());
        cDevice.setSubDeviceMode(devStatus.getSubDeviceMode());
        cDevice.setBusy(devStatus.getCareFlag());
        uSDKDevice device = new uSDKDevice(cDevice);
        device.refreshBaseInfo("SoftwareType", devStatus.getSoftwareType());
        device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_LOCAL);
        return device;
    }

    /**
     * Wraps a smart device under the given custom id, using the smart device's uplus id. Like
     * createLocalDevice, it leaves registration and notification to the caller.
     */
    private uSDKDevice createNoumenonDevice(SmartDevice noumenonDevice, String customId) {
        if (noumenonDevice == null) {
            Logger.error("parse a NULL SmartDevice 2 SDKDevice!!");
            return null;
        }
        NoumenonDevice cDevice = new NoumenonDevice(
                ServiceContext.getInstance().getContext(), customId, noumenonDevice.getUplusId());
        uSDKDevice device = new uSDKDevice(cDevice);
        device.setNetTypeConst(uSDKDeviceNetTypeConst.NET_NOUMENON);
        return device;
    }

    /**
     * 获取感兴趣的设备类型列表
     *     {@link uSDKDeviceTypeConst}
     */
    public ArrayList<uSDKDeviceTypeConst> getInterestedDeviceTypes() {
        // Returns the live list rather than a copy, so changes made through it change what
        // getDeviceList filters by.
        return interestedDeviceTypes;
    }

    /**
     * 设置感兴趣的设备类型列表
     * @param types
     *     {@link uSDKDeviceTypeConst}
     */
    public void setInterestedDeviceTypes(ArrayList<uSDKDeviceTypeConst> types) {
        // Stores the reference as given. getDeviceList, and the methods that walk its result such
        // as clearDevices and tryDisconnectToGateway, then see only the devices that
        // UHDevice.filterByType admits with this list.
        this.interestedDeviceTypes = types;
    }

    /**
     * 连接到网关
     * @param token
     *            认证令牌
     * @param domain
     *            网关域名
     * @param port
     *            网关端口
     * @param remoteDevices
     *            支持的设备列表
     * @param callback
     *            操作状态返回接口, 处理结果uSDKErrorConst
     */
    public void connectToGateway(final String token,
                                 final String domain,
                                 final int port,
                                 final List<uSDKDeviceInfo> remoteDevices,
                                 final IuSDKCallback callback) {
        Logger.debug("start connectToGateway. domain is " + domain  + ",  port is " + port);
        // Validation and connection happen in tryConnectToGateway during the task's background
        // step. The post step moves the state to STATE_USER only on RET_USDK_OK, then reports. A
        // null callback only produces a log line; the connection is still attempted.
        new AsyncTask<Void, Void, uSDKErrorConst>(){

            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return tryConnectToGateway(token, domain, port, remoteDevices);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst uSDKErrorConst) {
                if(uSDKErrorConst.RET_USDK_OK == uSDKErrorConst){
                    state = ConnectState.STATE_USER;
                }
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst);
                }
                else {
                    Logger.warn("connectToGateway callback is null,so give up this callback.");
                }
            }
        }.execute();
    }

    /**
     * 断开与网关的连接
     * @param callback
     *            操作状态返回接口, 处理结果uSDKErrorConst
     */
    public void disconnectToGateway(final IuSDKCallback callback) {
        Logger.debug("start disconnectToGateway.");
        // Follows the connectToGateway pattern, with tryDisconnectToGateway doing the work.
        // STATE_NO is recorded only on RET_USDK_OK, so a failed or timed-out disconnect leaves the
        // previous state.
        new AsyncTask<Void, Void, uSDKErrorConst>(){

            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return tryDisconnectToGateway();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst uSDKErrorConst) {
                if(uSDKErrorConst.RET_USDK_OK == uSDKErrorConst){
                    state = ConnectState.STATE_NO;
                }
                if (callback != null) {
                    callback.onCallback(uSDKErrorConst);
                }
                else {
                    Logger.warn("disconnectToGateway is null,so give up this callback.");
                }
            }
        }.execute();
    }

    /**
     * 注册设备状态变化事件监听
     * @param deviceManagerListener
     *            设备管理事件监听
     */
    public void setDeviceManagerListener(final IuSDKDeviceManagerListener deviceManagerListener) {
        Logger.debug("setDeviceManagerListener <%s>", deviceManagerListener);
        this.deviceManagerListener = deviceManagerListener;
    }

    /**
     * Routes LAN search events into deviceMap. An addition for an unknown id creates and announces
     * a local device. An addition for a known id, such as a device first created from the cloud
     * list, attaches the local path to it. Removals and updates for unknown ids are only logged.
     */
    private void registerSearchListener() {
        SearchManager.getInstance().setDeviceListener(new SearchListener() {
            @Override
            public void onDeviceAdded(DeviceInfo dev2) {
                uSDKDevice uSDKD = deviceMap.get(dev2.getDeviceId());
                if (uSDKD == null) {
                    uSDKD = createLocalDevice(dev2);
                    if(uSDKD == null) return;

                    registerDevice(uSDKD);
                    notifyDeviceListChanged(uSDKD);
                }else {
                    uSDKD.updateControlDevice(toDeviceParams(dev2), uSDKDeviceNetTypeConst.NET_LOCAL);
                }
                // Every addition, new or known, is offered to the soft AP actuator, which
                // completes a running soft AP config when the id matches. The protocol type is set
                // afterwards on both paths.
                onSoftApDeviceAdded(uSDKD);
                uSDKD.setProtocolType(dev2.getProtocolType());
            }

            @Override
            public void onDeviceRemoved(DeviceInfo dev2, int reason) {
                uSDKDevice uSDKD = deviceMap.get(dev2.getDeviceId());
                if(uSDKD == null){
                    Logger.error("onDeviceDel device map have no this device" + dev2.toString());
                    return;
                }
                // The offline reason is stored before the local path is cleared. The object itself
                // stays in deviceMap.
                uSDKD.setOffLineReason(reason);
                uSDKD.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_LOCAL);
                Logger.debug("deviceId:%s offLine reason:%d", uSDKD.getDeviceId(), reason);
            }

            @Override
            public void onDeviceUpdated(DeviceInfo dev2) {
                uSDKDevice uSDKD = deviceMap.get(dev2.getDeviceId());
                if (uSDKD == null) {
                    Logger.error("onDeviceUpdate device map have no this device" + dev2.toString());
                    return;
                }
                uSDKD.updateControlDevice(toDeviceParams(dev2), uSDKDeviceNetTypeConst.NET_LOCAL);
                uSDKD.setProtocolType(dev2.getProtocolType());
            }
        });
    }

    /**
     * Domain and port for connections driven by onAuthToken. Only initUserGateWayDomain sets them,
     * and only connectWithAuthToken reads them. If they are left unset, the empty domain or a port
     * below 1 makes connectSdkToGateway return ERR_USDK_INVALID_PARAM.
     */
    private String gatewayDomain;
    private int gatewayPort;

    @PublicApi
    public void initUserGateWayDomain(String gatewayDomain, int gatewayPort){
        this.gatewayDomain = gatewayDomain;
        this.gatewayPort = gatewayPort;
    }

    /**
     * Connects with a token delivered by onAuthToken rather than by a caller. On RET_USDK_OK the
     * state becomes STATE_SDK, which later lets tryConnectToGateway replace this connection with a
     * caller's token.
     */
    private void connectWithAuthToken(final String token, final IuSDKCallback callback){
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return connectSdkToGateway(token, gatewayDomain, gatewayPort);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst errorConst) {
                Logger.debug("connectToGateway result<%s>", errorConst);
                if (errorConst == uSDKErrorConst.RET_USDK_OK) {
                    state = ConnectState.STATE_SDK;
                }
                if(callback != null){
                    callback.onCallback(errorConst);
                }
            }
        }.execute();
    }

    /**
     * Checks run under the manager monitor in this order: non-empty token and domain with a port
     * of at least 1, SDK started, not on the main looper. Unlike tryConnectToGateway, it takes no
     * device list and leaves deviceMap alone; devices arrive later through the list-change event
     * and syncCloudDevices. If a CloudUser already exists, it returns OK without using the new
     * token.
     */
    private uSDKErrorConst connectSdkToGateway(String token, String domain, int port) {
        synchronized (uSDKDeviceManager.this){
            if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || port < 1) {
                Logger.error("token, domain, port or remoteDevices is null or empty");
                return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }
            if (!uSDKManager.getSingleInstance().isStarted()) {
                Logger.error("sdk is not start,please start first!");
                return uSDKErrorConst.ERR_USDK_UNSTARTED;
            }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Logger.error("checkConditions error, this thread is UI Thread!");
                return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
            }
            try {
                initCloudUser(token, domain, port);
            }catch (Exception e){
                Logger.error("tryConnectGateway exception <%s>",e.toString());
                return  uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }
            DnsTracer.getInstance().trace();
        }
        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * The global token is set first. The listener is attached after creation, because
     * registerCloudListener reads the field and returns early while it is null.
     */
    private void initCloudUser(String token, String domain, int port){
        if(cloudUser == null) {
            ServiceContext.getInstance().setToken(token);
            cloudUser = CloudUser.create(ServiceContext.getInstance().getContext(), token, domain, port);

            registerCloudListener();
        }
    }

    protected CloudUser getCloudUser(){
        return cloudUser;
    }

    /**
     * Merges a cloud device list into deviceMap. A null or empty list returns at once, so it never
     * clears remoteDeviceMap. Duplicate ids abort the whole sync: for ids A, B, A the dedup map
     * has 2 entries against 3 inputs, and nothing changes. Known devices get the remote path, a
     * software type if they had none, and the current global token; unknown ones are created.
     * Unlisted devices keep their state, and remoteDeviceMap is replaced by exactly this list.
     */
    private void syncCloudDevices(List<CloudDeviceInfo> cloudDeviceInfos){

        if(CollectionUtil.isEmpty(cloudDeviceInfos)) return;
        final List<uSDKDeviceInfo> remoteDevices = new ArrayList<uSDKDeviceInfo>();
        for(CloudDeviceInfo info : cloudDeviceInfos){
            // An online flag of "1" builds the info as online; any other value builds it as
            // offline.
            remoteDevices.add(new uSDKDeviceInfo(info.getId(), info.getUpid(), info.getOl().equals("1")));
        }
        HashMap<String, uSDKDeviceInfo> checkRemoveDuplicate;
        checkRemoveDuplicate = new HashMap<String, uSDKDeviceInfo>();
        for (uSDKDeviceInfo i : remoteDevices) {
            if (i == null) {
                continue;
            }
            checkRemoveDuplicate.put(i.getDeviceId(), i);
        }

        if (checkRemoveDuplicate.size() != remoteDevices.size()) {
            return;
        }

        HashMap<String, uSDKDevice> localDevices = new HashMap<String, uSDKDevice>(deviceMap);

        for (uSDKDeviceInfo d : remoteDevices) {
            uSDKDevice device = localDevices.remove(d.getDeviceId());
            if (device != null) {
                uSDKDevice.DeviceParams param = new uSDKDevice.DeviceParams();
                param.uplusId = d.getUplusId();
                param.softwareType = d.getSoftwareType();
                if(TextUtils.isEmpty(device.getSoftwareType())){
                    device.refreshBaseInfo("SoftwareType", d.getSoftwareType());
                }
                device.updateControlDevice(param, uSDKDeviceNetTypeConst.NET_REMOTE);
                device.setToken(ServiceContext.getInstance().getToken());
            }
            else {
                createRemoteDevice(d);
            }
        }
        resetRemoteDeviceMap(remoteDevices);
    }

    /**
     * Blocking query of the account's device list, sent as an HTTPS POST through uAccount with the
     * given token. It waits up to 5200 ms for one of the three listener methods. The result starts
     * as ERR_USDK_DEVICE_NOT_FOUND, which is also what comes back on a failed response or an HTTP
     * error.
     */
    private OperationResult<List<uSDKDeviceInfo>> queryAuthDeviceList(final String token) {
        final OperationResult<List<uSDKDeviceInfo>> result = new OperationResult<List<uSDKDeviceInfo>>();
        result.setError(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);

        final TimeoutRunner<OperationResult<List<uSDKDeviceInfo>>> runner = new TimeoutRunner<OperationResult<List<uSDKDeviceInfo>>>();
        runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                CustomReqInfo info = new CustomReqInfo();
                info.setUrl("https://api.example:6503/openapi/v2/device/queryList");
                Map<String, Object> body = new HashMap<String, Object>();
                body.put("mainType", "");
                body.put("typeId", "");
                info.setBody(body);
                info.setToken(token);
                info.setRequestType(HttpRequestType.POST);
                info.setHttps(true);
                info.setNotUwsType(true);
                info.setTimeout(15L);

                uAccount.getSingleInstance().sendCustomRequest(ServiceContext.getInstance().getContext(), info, new IAccountListener() {
                    @Override
                    public void onResponseSuccess(Object responseInfo) {
                        String data = (String)responseInfo;
                        Logger.debug("getAuthDeviceList sucess data<%s>", data);
                        List<uSDKDeviceInfo> devices = new ArrayList<uSDKDeviceInfo>();
                        RespModel r = JsonParser.parse(data, RespModel.class);
                        // Each device's software type comes from a module item whose key is
                        // "softwareType". The break leaves only the item loop, so a later module
                        // with that key overrides an earlier one: modules holding "a" then "b"
                        // give "b". With no match the type stays an empty string. Every device
                        // from this list is built as offline.
                        for (UacDevice ad : r.getDevices()) {
                            UacDeviceModulesInfo[] modules = ad.getDeviceModules();
                            String softwareVersion = "";
                            for (UacDeviceModulesInfo m : modules) {
                                for (UacModulesInfoItem i : m.getModuleInfos()) {
                                    if ("softwareType".equals(i.getKey())) {
                                        softwareVersion = i.getValue();
                                        break;
                                    }
                                }
                            }
                            devices.add(new uSDKDeviceInfo(ad.getId(),
                                    ad.getTypeInfo().getTypeId(),
                                    softwareVersion, false));
                        }

                        result.setError(uSDKErrorConst.getErrorConst(ErrorConst.RET_USDK_OK));
                        result.setData(devices);
                        runner.setResult(result);
                    }

                    @Override
                    public void onResponseFailed(RespCommonModel errorInfo) {

                        Logger.debug("getAuthDeviceList onResponseFailed <%s>", errorInfo.toString());

                        result.setError(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
                        result.setData(null);
                        runner.setResult(result);
                    }

                    @Override
                    public void onHttpError(RespCommonModel errorInfo) {

                        Logger.debug("getAuthDeviceList onHttpError <%s>", errorInfo.toString());
                        result.setError(uSDKErrorConst.ERR_USDK_DEVICE_NOT_FOUND);
                        result.setData(null);
                        runner.setResult(result);
                    }
                });
            }
        }, result, 5200);

        return result;
    }

    /**
     * Collects every problem into one log line and returns ERR_USDK_INVALID_PARAM if any were
     * found. A null entry is reported and stops the scan at that point.
     */
    private uSDKErrorConst validateDeviceInfos(List<uSDKDeviceInfo> remoteDevices) {
        StringBuilder builder = new StringBuilder();
        for (uSDKDeviceInfo i : remoteDevices) {
            if (i == null) {
                builder.append(" uSDKDeviceInfo is null");
                break;
            }
            // A device id must be non-empty and at most 32 characters.
            if (TextUtils.isEmpty(i.getDeviceId())
                    || i.getDeviceId().length() > 32) {
                builder.append(" deviceId error:");
                builder.append(i.getDeviceId());
            }
            // matches() needs the whole string to match, so the accepted forms are '0' followed by
            // 31 non-space characters (32 in all), or '1' or '2' followed by 63 (64 in all). A
            // 32-character id that starts with '1' is rejected.
            if (TextUtils.isEmpty(i.getUplusId())
                    || !i.getUplusId().matches("^([0]\\S{31})|([1-2]\\S{63})$")) {
                builder.append(" uplusId error:");
                builder.append(" deviceId =");
                builder.append(i.getDeviceId());
                builder.append("; uplusId =");
                builder.append(i.getUplusId());
            }
        }

        if(TextUtils.isEmpty(builder.toString())){
            return uSDKErrorConst.RET_USDK_OK;
        }
        else {
            Logger.error("ConnectGateway error:<%s>", builder.toString());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
    }


    /**
     * Runs under the manager monitor, which also serialises it with disconnects, SDK connects and
     * bindDeviceLocked. Checks go from cheap to costly: arguments, per-device validation, SDK
     * started, not on the main looper. Network tracing then starts. Duplicates and token conflicts
     * are checked only after any SDK-owned connection has been torn down.
     */
    private uSDKErrorConst tryConnectToGateway(String token, String domain, int port,
                                               List<uSDKDeviceInfo> remoteDevices) {
        synchronized (uSDKDeviceManager.this){
            if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(token) || remoteDevices == null || port < 1) {
                Logger.error("token, domain, port or remoteDevices is null or empty");
                return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }
            Logger.debug("device is %d:<%s>", remoteDevices.size(), remoteDevices);

            uSDKErrorConst checkResult = validateDeviceInfos(remoteDevices);
            if(checkResult != uSDKErrorConst.RET_USDK_OK) return checkResult;

            if (!uSDKManager.getSingleInstance().isStarted()) {
                Logger.error("sdk is not start,please start first!");
                return uSDKErrorConst.ERR_USDK_UNSTARTED;
            }
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Logger.error("checkConditions error, this thread is UI Thread!");
                return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
            }
            NetSituationTracer.getInstance().startTrace(domain, token);
            // A caller's token takes over from an SDK-owned connection. That connection is torn
            // down first, on this thread, which already holds the manager monitor. Any result
            // other than OK, including a step running out of time, fails this call with
            // ERR_INTERNAL.
            if(state == ConnectState.STATE_SDK){
                Logger.info("user token cover the auth token");
                final uSDKErrorConst result = tryDisconnectToGateway();
                if (uSDKErrorConst.RET_USDK_OK != result) {
                    Logger.error("user token cover the auth token fail!! error code : " + result);
                    return uSDKErrorConst.ERR_INTERNAL;
                }
            }
            // Null entries are skipped here, but validateDeviceInfos has already rejected them, so
            // a size mismatch means repeated ids. For example, [A, A] gives 1 key against 2
            // entries and ERR_USDK_REMOTE_DEVICE_DUPLICATE.
            HashMap<String, uSDKDeviceInfo> checkRemoveDuplicate;
            checkRemoveDuplicate = new HashMap<String, uSDKDeviceInfo>();
            for (uSDKDeviceInfo i : remoteDevices) {
                if (i == null) {
                    continue;
                }
                checkRemoveDuplicate.put(i.getDeviceId(), i);
            }

            if (checkRemoveDuplicate.size() != remoteDevices.size()) {
                return uSDKErrorConst.ERR_USDK_REMOTE_DEVICE_DUPLICATE;
            }
            String lastToken = ServiceContext.getInstance().getToken();
            // In STATE_USER, reconnecting with the same token is allowed and merges the list
            // again. A different token fails with ERR_USDK_GATEWAY_IS_CONNECTED until the caller
            // disconnects.
            if (state == ConnectState.STATE_USER && lastToken != null && !lastToken.equals(token) ) {
                Logger.error("tryConnectToGateway error, gateway is connected with another token");
                return uSDKErrorConst.ERR_USDK_GATEWAY_IS_CONNECTED;
            }
            try {
                initCloudUser(token, domain, port);
                // Lookups remove from a copy, so deviceMap itself keeps every entry. Listed
                // devices already present get the remote path and the caller's token; the rest go
                // through createRemoteDevice. Devices not in the list are left as they are.
                HashMap<String, uSDKDevice> localDevices = new HashMap<String, uSDKDevice>(deviceMap);

                for (uSDKDeviceInfo d : remoteDevices) {
                    uSDKDevice device = localDevices.remove(d.getDeviceId());
                    if (device != null) {
                        uSDKDevice.DeviceParams param = new uSDKDevice.DeviceParams();
                        param.uplusId = d.getUplusId();
                        param.softwareType = d.getSoftwareType();
                        if(TextUtils.isEmpty(device.getSoftwareType())){
                            device.refreshBaseInfo("SoftwareType", d.getSoftwareType());
                        }
                        device.updateControlDevice(param, uSDKDeviceNetTypeConst.NET_REMOTE);
                        //user token cover the auth token
                        device.setToken(token);
                    }
                    else {
                        createRemoteDevice(d);
                    }
                }
                DnsTracer.getInstance().trace();
                resetRemoteDeviceMap(remoteDevices);
            }catch (Exception e){
                // Any exception while creating the user or merging drops the remote list and
                // reports ERR_USDK_INVALID_PARAM. Devices already updated in the loop keep their
                // changes.
                Logger.error("tryConnectGateway exception <%s>",e.toString());
                resetRemoteDeviceMap(null);
                return  uSDKErrorConst.ERR_USDK_INVALID_PARAM;
            }
        }
        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Builds a new map and swaps the reference instead of clearing the old one. Null means no
     * list, after which createLocalDevice no longer withholds the token from any searched device.
     */
    private void resetRemoteDeviceMap(List<uSDKDeviceInfo> devices){
        if(devices == null) {
            remoteDeviceMap = null;
            return;
        }
        remoteDeviceMap = new ConcurrentHashMap<String, uSDKDeviceInfo>();
        for(uSDKDeviceInfo uSDKDevice : devices){
            remoteDeviceMap.put(uSDKDevice.getDeviceId(), uSDKDevice);
            Logger.debug("add <%s> to RemoteDeviceMap", uSDKDevice);
        }
    }

    /**
     * Both patch helpers do nothing while remoteDeviceMap is null, so bind or unbind events cannot
     * create a list before a connect has set one.
     */
    private void removeRemoteDevices(List<String> devices){
        if(devices != null){
            if(remoteDeviceMap != null) {
                for(String device : devices) {
                    uSDKDeviceInfo uSDKDevice = remoteDeviceMap.remove(device);
                    Logger.debug("remove <%s> form RemoteDeviceMap with %s", uSDKDevice, device);
                }
            }
        }
    }

    private void addRemoteDevices(List<uSDKDeviceInfo> devices){
        if(devices != null) {
            if(remoteDeviceMap != null){
                for (uSDKDeviceInfo dev : devices) {
                    remoteDeviceMap.put(dev.getDeviceId(), dev);
                    Logger.debug("add <%s> to RemoteDeviceMap with %s", dev, dev.getDeviceId());
                }
            }
        }
    }

    /**
     * Runs under the manager monitor and needs a started SDK and a non-main thread. With no
     * CloudUser it returns OK at once. Otherwise it stops and then releases the user, each wait
     * limited to 5200 ms with ERR_USDK_TIMEOUT as the fallback. The stop result is only logged;
     * the release result is returned. Detaching devices and clearing the token, cloudUser and
     * remoteDeviceMap all happen inside the release callback, so a release that times out leaves
     * them in place.
     */
    private uSDKErrorConst tryDisconnectToGateway(){
        synchronized (uSDKDeviceManager.this){
            if(uSDKManager.getSingleInstance().isStarted()){
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    Logger.error("tryDisconnectToGateway error, this thread is UI Thread!");
                    return uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
                }
                if(cloudUser == null){
                    Logger.info("try stop user but CloudUser is null so return");
                    return uSDKErrorConst.RET_USDK_OK;
                }
                NetSituationTracer.getInstance().stopTrace();
                final TimeoutRunner<uSDKErrorConst> stopUser = new TimeoutRunner<uSDKErrorConst>();
                stopUser.runAndWait(new Runnable() {
                    @Override
                    public void run() {
                        cloudUser.stop(new ResultCallback() {
                            @Override
                            public void onResult(ErrorConst errorConst) {
                                if(errorConst != ErrorConst.RET_USDK_OK || cloudUser == null) {
                                    Logger.error("cloudUser stop fail!! error = " + errorConst);
                                }
                                stopUser.setResult(uSDKErrorConst.getErrorConst(errorConst));
                            }
                        });
                    }
                }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
                // If cloudUser became null while the stop was running, there is nothing to
                // release. The same local cleanup is done here, and OK is returned.
                if(cloudUser == null){
                    Logger.info("try delete user but CloudUser is null so return");
                    // Detaching walks getDeviceList, which applies the interested-type filter.
                    // Each device drops its remote path and its user.
                    for(uSDKDevice device : getDeviceList()){
                        device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                        device.lostUser();
                    }
                    ServiceContext.getInstance().setToken(null);
                    resetRemoteDeviceMap(null);
                    return uSDKErrorConst.RET_USDK_OK;
                }
                // The same runner object serves this second wait once the stop wait has returned.
                return stopUser.runAndWait(new Runnable() {
                    @Override
                    public void run() {
                        cloudUser.release(new ResultCallback() {
                            @Override
                            public void onResult(ErrorConst errorConst) {
                                for(uSDKDevice device : getDeviceList()){
                                    device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                                    device.lostUser();
                                }
                                ServiceContext.getInstance().setToken(null);
                                cloudUser = null;
                                resetRemoteDeviceMap(null);
                                stopUser.setResult(uSDKErrorConst.getErrorConst(errorConst));
                            }
                        });
                    }
                }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
            }
            // Reached only when the SDK is not started, because every started path returns inside
            // the block above.
            Logger.error("sdk is not start,please start first!");
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
    }

    /**
     * Attached once per CloudUser, right after initCloudUser creates it. The callbacks keep
     * remoteDeviceMap and deviceMap in step with the cloud. They also fill bindReceivedIds and
     * unbindReceivedIds, which the bind and unbind steps poll.
     */
    private void registerCloudListener(){
        CloudUser user = getCloudUser();
        if(user == null) return;
        user.setCloudListener(new CloudListener() {
            @Override
            public void onDeviceBound(String s, String s1, String s2) {//onDeviceBound
                // The arguments are used as follows: the second is the device id and the third its
                // uplus id. The first becomes the device token and is passed to the bind
                // notification. The id joins remoteDeviceMap before the lookup, so local devices
                // built from later search hits receive the token.
                addRemoteDevices(Arrays.asList(
                        new uSDKDeviceInfo(s1, s2, true)));
                uSDKDevice device = getDevice(s1);
                if (device == null) {
                    device = createRemoteDevice(new uSDKDeviceInfo(s1, s2, true));
                } else {
                    uSDKDevice.DeviceParams param = new uSDKDevice.DeviceParams();
                    param.uplusId = s2;
                    device.updateControlDevice(param, uSDKDeviceNetTypeConst.NET_REMOTE);
                }
                if (device != null) {
                     device.setToken(s);
                }
                if(bindReceivedIds == null){
                    bindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
                }
                // Recording the id lets a retryBindDevice loop with a matching id finish with OK
                // on its next pass, even if its own requests are still failing.
                bindReceivedIds.add(device.getDeviceId());
                DeviceNotifier.getInstance().notifyDeviceBind(s, s1);
            }
            @Override
            public void onDeviceUnbound(String s, String deviceId) {//onDeviceUnbound
                // Removes the id from the remote list first, then detaches the remote path and the
                // user. The recorded id lets unbindDeviceInternal report OK whatever the HTTP
                // reply said. Unknown ids are only logged.
                removeRemoteDevices(Arrays.asList(deviceId));
                uSDKDevice device = getDevice(deviceId);
                if (device == null) {
                    Logger.error("unbind can not find device<%s>", deviceId);
                    return;
                }
                if(unbindReceivedIds == null){
                    unbindReceivedIds = Collections.synchronizedList(new LinkedList<String>());
                }
                unbindReceivedIds.add(device.getDeviceId());
                device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                device.lostUser();
                DeviceNotifier.getInstance().notifyDeviceUnbind(s, deviceId);
            }
            @Override
            public void onInvalidToken(String s) {//onInvalidToken
                // Every registered device loses its remote path and its user. Listeners then get
                // the session exception with the given argument.
                for(String deviceId : deviceMap.keySet()){
                    uSDKDevice device = getDevice(deviceId);
                    if (device == null) {
                        Logger.error("onInvalidToken can not find device<%s>", deviceId);
                        return;
                    }
                    device.updateControlDevice(null, uSDKDeviceNetTypeConst.NET_REMOTE);
                    device.lostUser();
                }
                DeviceNotifier.getInstance().notifySessionException(s);
            }
            @Override
            public void onCloudMessage(String s) {
                DeviceNotifier.getInstance().notifyBusinessMessage(s);
            }
            @Override
            public void onCloudStateChange(CloudConnectionStateConst cloudState) {
                // On each cloud connection change, every device in the remote list is told. A
                // listed device that is absent from deviceMap, for example after its delete
                // listener removed it, is created again. The values are copied to a list before
                // iterating.
                if(remoteDeviceMap != null) {
                    ArrayList<uSDKDeviceInfo> remotes = new ArrayList<uSDKDeviceInfo>(remoteDeviceMap.values());
                    for (uSDKDeviceInfo i : remotes) {
                        uSDKDevice device = getDevice(i.getDeviceId());
                        if (device != null) {
                            device.onCloudStateChange();
                        } else {
                            createRemoteDevice(i);
                        }
                    }
                }
                DeviceNotifier.getInstance().notifyCloudConnectionStateChange(uSDKCloudConnectionState.getInstance(cloudState.name()));
            }

            @Override
            public void onDeviceListChanged(List<CloudDeviceInfo> cloudDeviceInfos) {
                syncCloudDevices(cloudDeviceInfos);
            }
        });
    }

    public IuSDKDeviceManagerListener getDeviceManagerListener() {
        return deviceManagerListener;
    }

    /**
     * 获取单个设备对象
     * @param deviceId
     *            设备ID，未完全匹配时按ID后缀匹配
     */
    public uSDKDevice getDevice(String deviceId) {
        // Null or empty ids give null. The id is upper-cased and tried as an exact key, then as a
        // suffix of each key. For example, query "a8abcdef" has no exact key but matches key
        // "0007A8ABCDEF" by suffix. When several keys share the suffix, the first one met in
        // ConcurrentHashMap's unordered iteration wins.
        if(!TextUtils.isEmpty(deviceId)){
            String mac = deviceId.toUpperCase();
            if(deviceMap.get(mac) != null) return deviceMap.get(mac);
            for(String deviceId_ : deviceMap.keySet()) {
                if(deviceId_.endsWith(mac)) return deviceMap.get(deviceId_);
            }
        }
        return null;
    }

    /**
     * 获取设备列表，按感兴趣的设备类型过滤
     * @return 设备对象列表
     *    {@link uSDKDevice}
     */
    public ArrayList<uSDKDevice> getDeviceList() {
        // The map values are copied before filtering, so later map changes do not alter the
        // returned list.
        ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>(deviceMap.values());
        devices = UHDevice.filterByType(devices, interestedDeviceTypes);
        return devices;
    }

    /**
     * 获取指定类型的设备列表
     * @param deviceType
     *            设备类型
     *     {@link uSDKDevice}
     */
    public ArrayList<uSDKDevice> getDeviceList(uSDKDeviceTypeConst deviceType) {
        // The single type is applied to the already interest-filtered list, so a device must pass
        // both filters.
        ArrayList<uSDKDeviceTypeConst> types = new ArrayList<uSDKDeviceTypeConst>(1);
        types.add(deviceType);
        return UHDevice.filterByType(getDeviceList(), types);
    }

    /**
     * True when the current SSID starts with "U-", also accepting a leading double quote for the
     * quoted SSID form. A null SSID gives false. The soft AP loops recheck this on every pass to
     * notice the phone leaving the device's network.
     */
    private boolean isIotSsid() {
        String wifiName = SystemUtil.getSsid(ServiceContext.getInstance().getContext());
        if(wifiName == null) return false;
        return wifiName.startsWith("U-") || wifiName.startsWith("\"U-");
    }

    /**
     * Same as the traced overload, with no parent trace node.
     */
    @PublicApi
    public void configDeviceBySoftAp(final uSDKSoftApConfigInfo info, IuSDKSoftApCallback callback) {
        configDeviceBySoftAp(info, null, callback);
    }

    /**
     * Only one run is allowed at a time. While the current actuator still has a callback, a new
     * caller gets ERR_USDK_DEVICE_CONFIG_IN_PROGRESS on the main thread and the running config is
     * left alone. A new actuator starts its timeout timer in its constructor, so the time limit
     * runs from this call. A failure from runSoftApConfig is reported at once. Success only marks
     * the settings as sent; the final result comes later from onDeviceAdded or from the timer.
     */
    @PublicApi
    public void configDeviceBySoftAp(final uSDKSoftApConfigInfo info, TraceNode info1, final IuSDKSoftApCallback callback) {
        final TraceNode traceNode = DeviceCommandBuilder.getInstance().buildSoftApConfigV2(info, info1);
        if(isSoftApConfiguring()){
            DeviceCommandBuilder.getInstance().buildSoftApV2Result(uSDKErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS, null, traceNode);
            notifySoftApInProgress(callback, uSDKErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS);
            return;
        }
        softApActuator = new SoftApCallbackActuator(callback, info, traceNode);

        // The task keeps its own reference to the actuator, so it reports to this run even if the
        // field is replaced later.
        final SoftApCallbackActuator actuator = softApActuator;

        new AsyncTask<Void, Void, uSDKErrorConst>() {
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return runSoftApConfig(info, actuator);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst error) {
                if (error != uSDKErrorConst.RET_USDK_OK) {
                    actuator.reportResult(error, null);
                    Logger.infoTagged("CFG&BD", "SFAP", "soft ap config worked by callback! error = " + error);
                }else{
                    actuator.sendConfigInfoSuccess();
                }
            }
        }.execute();

    }

    /**
     * Retries sending the settings until the actuator's timer fires. Each attempt waits up to
     * 15000 ms; after a failure, its error becomes the actuator's last error and the loop pauses
     * one second. The SSID is checked before each attempt. Once the phone has left the device's
     * network, the two listed error ids from the previous attempt count as an acknowledgement and
     * give OK. Anything else, including the initial ERR_USDK_TIMEOUT, gives
     * ERR_USDK_SSID_NOT_MATCHING.
     */
    private ErrorConst sendSoftApConfigInfo(final uSDKDeviceConfigInfo info,
                                     final uSDKSoftApConfigInfo config, SoftApCallbackActuator actuator) {
        ErrorConst error = ErrorConst.ERR_USDK_TIMEOUT;

        final SoftApCallbackActuator actuator1 = actuator;
        while (!actuator1.isTimedOut()) {
            if (!isIotSsid()) {
                if(error.getErrorId() == -21017 || error.getErrorId() == -21954){
                    actuator1.setAckReceived();          //heuristic ack receive as recv ap ack
                    return ErrorConst.RET_USDK_OK;
                }
                return ErrorConst.ERR_USDK_SSID_NOT_MATCHING;
            }
            final TimeoutRunner<ErrorConst> runner = new TimeoutRunner<ErrorConst>();
            error = runner.runAndWait(new Runnable() {
                @Override
                public void run() {
                    // 配置设备
                    SoftApConfigManager.getInstance().configBySoftAp(info.getDeviceConfigInfo(), config.isSecurity(),
                            new ResultCallback() {
                                @Override
                                public void onResult(ErrorConst errorConst) {
                                    runner.setResult(errorConst);
                                }
                            }, null);
                }
            }, ErrorConst.ERR_USDK_TIMEOUT, 3000 * 5);
            Logger.debugTagged("CFG&BD", "SFAP", "sync configDeviceBySoftAp result=" + error);

            if (error == ErrorConst.RET_USDK_OK) {
                return ErrorConst.RET_USDK_OK;
            }
            actuator1.setLastError(uSDKErrorConst.getErrorConst(error));

            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return ErrorConst.ERR_USDK_TIMEOUT;
    }


    /**
     * An empty or null list accepts any device. Otherwise one entry must equal the device's uplus
     * id ignoring case, and null entries are skipped. For example, ["abc"] matches "ABC".
     */
    private boolean matchUplusId(List<String> uplusIds, String deciceUplusId){
        if (!CollectionUtil.isEmpty(uplusIds)) {
            boolean isUplusIdMatch = false;
            for (String s : uplusIds) {
                if (s != null && s.equalsIgnoreCase(deciceUplusId)) {
                    isUplusIdMatch = true;
                    break;
                }
            }
            if (!isUplusIdMatch) {
                return false;
            }
        }else{
            Logger.debugTagged("CFG&BD", "SFAP", "uplusID not set to config");
        }
        return true;
    }

    /**
     * Runs the soft AP steps in order: SDK started, IoT SSID, parameter checks, fetch the device's
     * config info, uplus id check, fill in network settings, send. The actuator's last error is
     * staged per step, so a timer firing before the settings are sent reports which
     * acknowledgement was missing: config info first, then soft AP config. The MAC from the
     * device's info becomes the actuator's device id, which onDeviceAdded matches search results
     * against.
     */
    private uSDKErrorConst runSoftApConfig(final uSDKSoftApConfigInfo config,
                                                  final SoftApCallbackActuator actuator) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        if (!isIotSsid()) {
            return uSDKErrorConst.ERR_USDK_CURRENT_SSID_IS_NOT_IOT;
        }
        uSDKErrorConst checkResult = checkSoftApConfigParams(config);
        if(checkResult != uSDKErrorConst.RET_USDK_OK) return checkResult;
        actuator.setLastError(uSDKErrorConst.ERR_USDK_TIMEOUT_WITHOUT_GETCONFIGINFO_ACK);

        TraceNode[] infos = new TraceNode[2];
        infos[0] = actuator.traceNode;

        infos[1] = DeviceCommandBuilder.getInstance().buildSoftApStateQuery(infos[0]);
        final ConfigInfoResult result;
        result = retryGetSoftApConfigInfo(actuator);
        DeviceCommandBuilder.getInstance().buildSoftApInfoErrorCode(result.error, result.configInfo, infos[1]);
        if (result.error != uSDKErrorConst.RET_USDK_OK) {
            return result.error;
        }
        // The caller's uplus id list is compared against the type identifier the device reported
        // in its config info.
        if(!CollectionUtil.isEmpty(config.getUplusIDList()) && !matchUplusId(new ArrayList<String>(config.getUplusIDList()), result.configInfo.getTypeIdentifier())){
            return uSDKErrorConst.ERR_USDK_DEVICE_UPLUSID_NOT_MATCH;
        }

        // The SSID, password, gateway domain, port and country from the caller's config overwrite
        // those fields in the device's info before it is sent back.
        result.configInfo.setApSid(config.getSsid());
        result.configInfo.setApPassword(config.getPassword());
        result.configInfo.setMainGatewayDomain(config.getMainGatewayDomain());
        result.configInfo.setMainGatewayPort(config.getMainGatewayPort());
        result.configInfo.setCountry(config.getCountry());
        actuator.setDeviceId(result.configInfo.getMac());
        actuator.setLastError(uSDKErrorConst.ERR_USDK_TIMEOUT_WITHOUT_SOFTAPCONFIG_ACK);
        infos[1] = DeviceCommandBuilder.getInstance().buildSoftApConfigCancel(result.configInfo, config.isSecurity(), infos[1]);
        ErrorConst error = sendSoftApConfigInfo(result.configInfo, config, actuator);

        DeviceCommandBuilder.getInstance().buildSoftApConfigErrorState(error.getErrorId(), result.configInfo.getMac(), infos[1]);
        return uSDKErrorConst.getErrorConst(error);
    }

    /**
     * Result holder for one config-info query. Every producer starts error at ERR_USDK_TIMEOUT.
     * queryConfigInfo fills configInfo only on OK, while queryDeviceConfigInfo fills it on every
     * reply.
     */
    public class ConfigInfoResult{
        public uSDKErrorConst error;
        public uSDKDeviceConfigInfo configInfo;
    }

    /**
     * Polls for the device's config info until one of three things happens. Success ends the loop.
     * Leaving the IoT network gives ERR_USDK_CURRENT_SSID_IS_NOT_IOT. The actuator timing out ends
     * the loop with the current error. Each query waits up to 5000 ms, and each failure is stored
     * as the last error before a one-second pause. A success that arrives after the timer fired
     * becomes ERR_USDK_TIMEOUT, because the timer has already posted a result.
     */
    private ConfigInfoResult retryGetSoftApConfigInfo(final SoftApCallbackActuator actuator){
        ConfigInfoResult result = new ConfigInfoResult();
        result.error = uSDKErrorConst.ERR_USDK_TIMEOUT;
        while (true) {
            if(!isIotSsid()){
                result.error = uSDKErrorConst.ERR_USDK_CURRENT_SSID_IS_NOT_IOT;
                break;
            }
            if (actuator.isTimedOut()) {
                break;
            }
            result = queryConfigInfo();
            if(result.error == uSDKErrorConst.RET_USDK_OK){
                break;
            }
            actuator.setLastError(result.error);
            try {
                Thread.sleep(1 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(result.error == uSDKErrorConst.RET_USDK_OK && actuator.isTimedOut()){
            result.error = uSDKErrorConst.ERR_USDK_TIMEOUT;
        }
        Logger.debugTagged("CFG&BD", "BD-INF", "retry get config info end result=" + result.error);
        return result;
    }

    /**
     * Makes one query bounded by 5000 ms. The untyped runner needs the cast. The prefilled result,
     * holding ERR_USDK_TIMEOUT, is the fallback value passed to it.
     */
    private ConfigInfoResult queryConfigInfo(){
        final ConfigInfoResult result = new ConfigInfoResult();
        result.error = uSDKErrorConst.ERR_USDK_TIMEOUT;
        final TimeoutRunner runner = new TimeoutRunner<ConfigInfoResult>();

        return (ConfigInfoResult)runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                final SoftApConfigCallback softApConfigCallback = new SoftApConfigCallback() {
                    @Override
                    public void onResult(DeviceConfigInfo deviceConfigInfo, ErrorConst error) {
                        // The config info is wrapped only on OK, so configInfo stays null on every
                        // failed reply.
                        if (error == ErrorConst.RET_USDK_OK) {
                            result.configInfo = new uSDKDeviceConfigInfo(deviceConfigInfo);
                        }
                        result.error = uSDKErrorConst.getErrorConst(error);
                        runner.setResult(result);
                    }
                };

                SoftApConfigManager.getInstance().getSoftApConfigInfo(softApConfigCallback, null);
            }
        }, result, 5000);
    }

    /**
     * Limits are checked in order: non-null config, port not negative, SSID of 1 to 32 characters,
     * password null, empty or 8 to 64 characters, timeout 30 to 120. A 7-character password gives
     * ERR_USDK_PASSWORD_LENGTH_INVALID, while an empty one passes.
     */
    private uSDKErrorConst checkSoftApConfigParams(final uSDKSoftApConfigInfo config) {
        if (config == null) {
            Logger.errorTagged("CFG&BD", "BD-INF", "illegal parameter uSDKSoftApConfigInfo is null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (config.getMainGatewayPort() < 0) {
            Logger.errorTagged("CFG&BD", "BD-INF", "illegal parameter port : " + config.getMainGatewayPort());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        String ssid = config.getSsid() ;
        if (TextUtils.isEmpty(ssid) || ssid.length() == 0 || ssid.length() > 32) {
            Logger.errorTagged("CFG&BD", "BD-INF", "illegal parameter ssid : " + ssid);
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        String key = config.getPassword();
        if(key != null && key.length() != 0 && (key.length() > 64 || key.length() < 8)){
            Logger.errorTagged("CFG&BD", "BD-INF", "illegal parameter key length : " + key.length());
            return uSDKErrorConst.ERR_USDK_PASSWORD_LENGTH_INVALID;
        }
        if (config.getTimeout() < 30 || config.getTimeout() > 120) {
            Logger.errorTagged("CFG&BD", "BD-INF", "illegal parameter timeout :" + config.getTimeout());
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        return uSDKErrorConst.RET_USDK_OK;
    }

    /**
     * Older soft AP entry point that takes config info already read from the device. It waits for
     * the device to appear afterwards (needDevice true) and uses the 30-second lower timeout bound
     * (provideScm false).
     */
    public void configDeviceBySoftAp(final uSDKDeviceConfigInfo info, boolean security,
                                     int timeout, IuSDKSoftApCallback callback){

        configDeviceBySoftAp(info,security,timeout, null, callback);
    }

    public void configDeviceBySoftAp(final uSDKDeviceConfigInfo info, final boolean security,
                                     int timeout, TraceNode traceNode,final IuSDKSoftApCallback callback){
        configDeviceBySoftAp(info, security, true, timeout, traceNode, callback);
    }

    private void configDeviceBySoftAp(final uSDKDeviceConfigInfo info, boolean security, final boolean needDevice,
                                      int timeout,TraceNode traceNode,  final IuSDKSoftApCallback callback){
        configDeviceBySoftAp(info, security, needDevice, false, timeout, traceNode, callback);
    }

    private void configDeviceBySoftAp(final uSDKDeviceConfigInfo info, final boolean security, final boolean needDevice,
                                      final boolean provideScm, final int timeout, TraceNode traceNode4Command, final IuSDKSoftApCallback callback){
        // The trace records needDevice or provideScm as one flag. The post step finishes the trace
        // before the callback. The callback receives the device, which is null on every path that
        // did not find one.
        final TraceNode traceNode = DeviceCommandBuilder.getInstance().buildSoftApConfig(info, security, needDevice || provideScm,
                timeout,traceNode4Command);
        new AsyncTask<Void, Void, APSmartConfigResult>(){

            @Override
            protected APSmartConfigResult doInBackground(Void... voids) {

                return configSoftApDevice(info, security, needDevice, provideScm, timeout, traceNode, callback);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult apSmartConfigResult) {
                DeviceCommandBuilder.getInstance().buildSoftApConfigResult(apSmartConfigResult, info.getMac(), traceNode);
                if (callback == null) {
                    Logger.infoTagged("CFG&BD", "SFAP", "configDeviceBySoftap callback is null,so give up this callback.");
                }else{
                    Logger.infoTagged("CFG&BD", "SFAP", "configDeviceBySoftap return<%s>,device is <%s>",
                            apSmartConfigResult.getResultError(), apSmartConfigResult.getDevice());
                    callback.onSoftApConfigCallback(apSmartConfigResult.getDevice(), apSmartConfigResult.getResultError());
                }
            }
        }.execute();
    }

    /**
     * True while the current actuator still holds its callback. The callback is dropped after its
     * single final report, so this turns false once a run has finished.
     */
    private boolean isSoftApConfiguring() {
        return softApActuator != null && softApActuator.hasCallback();
    }

    /**
     * Called for every search addition. The actuator ignores it unless a run is active and a
     * device id has been set.
     */
    private void onSoftApDeviceAdded(uSDKDevice uSDKD) {
        softApActuator.onDeviceAdded(uSDKD);
    }

    /**
     * The timeout must be 5 to 120 seconds with provideScm, otherwise 30 to 120; 10 without
     * provideScm gives ERR_USDK_INVALID_PARAM. The send waits timeout*1000+200 ms, so 60 allows
     * 60200 ms, and ERR_USDK_TIMEOUT stays if no answer comes. On success with needDevice, the
     * rest of the time is spent waiting for the device.
     */
    private APSmartConfigResult configSoftApDevice(final uSDKDeviceConfigInfo deviceConfigInfo,
                                                   final boolean security, final boolean needDevice,
                                                   boolean provideScm,
                                                   final int timeout,
                                                   final TraceNode traceNode,
                                                   final IuSDKSoftApCallback callback) {

        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResultError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }

        int timeOutStart = provideScm ? 5 : 30;
        if (timeout < timeOutStart || timeout > 120) {
            Logger.errorTagged("CFG&BD", "SFAP", "illegal parameter timeout :" + timeout);
            result.setResultError(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return result;
        }
        //超时错误
        result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
        // 获取设备配置信息
        final DeviceConfigInfo configInfo = deviceConfigInfo.getDeviceConfigInfo();

        final long configStartTime = System.currentTimeMillis();
        //配置设备
        final TimeoutRunner<APSmartConfigResult> runner = new TimeoutRunner<APSmartConfigResult>();
        runner.runAndWait(new Runnable() {
            @Override
            public void run() {

                final TraceNode[] infos = new TraceNode[1];

                final ResultCallback sdkCallback = new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        if (errorConst == ErrorConst.RET_USDK_OK) {
                            result.setResultError(uSDKErrorConst.getErrorConst(errorConst));
                            result.setDevice(null);
                            // The app hears about the successful send on the main thread, while
                            // this thread goes on to wait for the device.
                            ThreadPool.getMain().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null && needDevice) {
                                        callback.sendConfigInfoSuccess();
                                    }
                                }
                            });
                        } else {
                            result.setResultError(uSDKErrorConst.getErrorConst(errorConst));
                            result.setDevice(null);
                        }
                        runner.setResult(result);
                    }
                };
                SoftApConfigManager.getInstance().configBySoftAp(configInfo, security, sdkCallback, new OperationLogListener() {
                    @Override
                    public void onStart() {
                        infos[0] = DeviceCommandBuilder.getInstance().buildSoftApConfigState(deviceConfigInfo, security, traceNode);
                    }

                    @Override
                    public void onFinish(int errorid, Object error) {
                        DeviceCommandBuilder.getInstance().buildSoftApConfigError(errorid, configInfo.getDeviceId(), infos[0]);
                    }
                });
            }
        }, result, timeout * 1000 + 200);
        if (result.getResultError() == uSDKErrorConst.RET_USDK_OK && needDevice) {
            // Elapsed time is truncated to whole seconds: a send that took 12.7 s of a 60 s budget
            // leaves 48 s. The remainder can be zero or negative, and waitSoftApDevice still looks
            // once before giving up.
            int configTimeSpent = (int)((System.currentTimeMillis() - configStartTime)/1000);
            int timeRemained = timeout - configTimeSpent;
            waitSoftApDevice(configInfo.getOriginalSsid(), configInfo.getDeviceId(), timeRemained, result);
        }
        return result;
    }

    /**
     * Polls findDeviceByDevId every 500 ms until the device appears or the deadline passes. On
     * expiry, the result depends on whether the current SSID differs from the one the config info
     * gives as getOriginalSsid. If it differs, the result is
     * ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID; if not,
     * ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE. A found device sets OK and the device.
     */
    private void waitSoftApDevice(String originalNetworkSsid,
                                  final String deviceId,
                                  int timeout,
                                  APSmartConfigResult result) {
        Logger.infoTagged("CFG&BD", "SFAP", "parseSoftApConfigResult deviceId<%s> ", deviceId);
        long waitDevTime = System.currentTimeMillis() + timeout * 1000;
        uSDKDevice device;
        while ((device = findDeviceByDevId("SFAP", deviceId)) == null) {
            if ((waitDevTime - System.currentTimeMillis()) < 0) {
                if(!originalNetworkSsid.contentEquals(SystemUtil.getSsid(ServiceContext.getInstance().getContext()))){
                    result.setDevice(null);
                    result.setResultError(uSDKErrorConst
                            .ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID);

                    Logger.infoTagged("CFG&BD", "SFAP", "parseSoftApConfigResult ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID");
                    break;
                }
                result.setDevice(null);
                result.setResultError(uSDKErrorConst
                        .ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                Logger.infoTagged("CFG&BD", "SFAP", "parseSoftApConfigResult ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE");

                break;
            }
            SystemClock.sleep(500);
        }
        if (device != null) {
            result.setResultError(uSDKErrorConst.RET_USDK_OK);
            result.setDevice(device);

            Logger.infoTagged("CFG&BD", "SFAP", "parseSoftApConfigResult RET_USDK_OK");
            return;
        }
    }

    /**
     * Defaults are a 60-second timeout, no custom SCM, not a product run, and no uplus id.
     */
    @ConfigApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                   IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password , 60, callback);
    }

    @ConfigApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                        final int timeout,
                                   IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, null, timeout, callback);
    }

    @ConfigApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                        final String customScm,
                                   IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, customScm,60, callback);
    }

    @ConfigApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                        final String customScm,
                                        final int timeout,
                                   IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid,password,customScm,timeout,false, callback);
    }

    @ConfigApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                        final String customScm, final int timeout,
                                        boolean isProduct,
                                        IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, customScm, null, isProduct, timeout, callback);
    }

    /**
     * A non-empty uplus id becomes a one-element list; null or empty gives an empty list.
     */
    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                        final String customScm, final String uplusId,
                                        boolean isProduct, final int timeout,
                                        IuSDKSmartLinkCallback callback) {
        ArrayList<String> uplusIDs = new ArrayList<String>();
        if(!TextUtils.isEmpty(uplusId)) {
            uplusIDs.add(uplusId);
        }
        configDeviceBySmartLink(ssid, password, customScm, isProduct, uplusIDs, timeout, callback);
    }


    @PublicApi
    public void configDeviceBySmartLink(final String ssid, final String password,
                                        final String customScm, final boolean isProduct,
                                        final ArrayList<String> uplusIDs,  final int timeout,
                                        IuSDKSmartLinkCallback callback) {
        configDeviceBySmartLink(ssid, password, customScm, isProduct, uplusIDs, timeout, null, callback);
    }

    @PublicApi
    public void configDeviceBySmartLink(final String ssid,
                                         final String password,
                                         final String customScm,
                                         final boolean isProduct,
                                         final ArrayList<String> uplusIDs,
                                         final int timeout,
                                         TraceNode traceNode,
                                         final IuSDKSmartLinkCallback callback) {

        // The SCM is upper-cased for the device search, which compares upper-cased suffixes. The
        // trace keeps it as given.
        final String mac = customScm == null ? null : customScm.toUpperCase();
        final TraceNode traceNode4Command = DeviceCommandBuilder.getInstance().buildSmartLinkConfig(ssid, customScm, isProduct, uplusIDs, timeout,traceNode);

        new AsyncTask<Void, Void, APSmartConfigResult>(){
            @Override
            protected APSmartConfigResult doInBackground(Void... voids) {
                return runSmartLinkConfig(ssid, password, mac, uplusIDs,
                        isProduct, timeout, traceNode4Command);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult apSmartConfigResult) {
                // The trace gets the found device's security version, or -1 when there is no
                // device.
                DeviceCommandBuilder.getInstance().buildSmartLinkResult(apSmartConfigResult, customScm,
                        apSmartConfigResult != null && apSmartConfigResult.getDevice() != null ? apSmartConfigResult.getDevice().getSecurityVersion() : -1,
                        traceNode4Command);
                if (callback == null) {
                    if (!SdkInfo.getInstance().isLogSilent()) {
                        Logger.infoTagged("CFG&BD", "SMLK", "configDeviceBySmartLink callback is null,so give up this callback.");
                    }
                }else{
                    if (!SdkInfo.getInstance().isLogSilent()) {
                        Logger.infoTagged("CFG&BD", "SMLK", "configDeviceBySmartLink return<%s>,device is <%s> scm is <%s>",
                                apSmartConfigResult.getResultError(), apSmartConfigResult.getDevice(), apSmartConfigResult.getScm());
                    }
                    callback.onSmartLinkCallback(apSmartConfigResult.getDevice(),apSmartConfigResult.getResultError());
                }
            }
        }.execute();
    }

    /**
     * Used only to log how long the smart-link run took.
     */
    private long smartLinkStartTime = 0;

    /**
     * A negative timeout is rejected. Zero is accepted but ends in ERR_USDK_TIMEOUT, since no
     * whole second can remain. The send waits timeout*1000+200 ms. If no whole second is left
     * afterwards, the result is ERR_USDK_TIMEOUT even after a successful send.
     */
    private APSmartConfigResult runSmartLinkConfig(final String ssid, final String password,
                                                   final String scm, final ArrayList<String> uplusIDs,
                                                   final boolean isProduct, final int timeout,
                                                   final TraceNode traceNode4Command) {
       smartLinkStartTime = System.currentTimeMillis();
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResultError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        if (timeout < 0) {
            Logger.errorTagged("CFG&BD", "SMLK", "illegal parameter timeout :" + timeout);
            result.setResultError(uSDKErrorConst.ERR_USDK_INVALID_PARAM);
            return result;
        }
        // 超时错误
        result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
        final String[] custom = {""};
        final long configStartTime = System.currentTimeMillis();
        final TimeoutRunner<APSmartConfigResult> runner = new TimeoutRunner<APSmartConfigResult>();
        runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                final TraceNode[] infos = new TraceNode[1];
                SoftApConfigManager.getInstance().configBySmartLink(ssid, password, scm, uplusIDs, timeout,
                        isProduct, new SmartLinkCallback() {
                            @Override
                            public void onResult(String scm, ErrorConst error) {
                                Logger.debugTagged("CFG&BD", "SMLK", "tryConfigDeviceBySmartLink " +
                                        "result<%s> time<%d>", error, System.currentTimeMillis() - smartLinkStartTime);
                                // The cancel flag is cleared when a run finishes, so a later run
                                // does not start already cancelled. It is kept on
                                // ERR_USDK_DEVICE_CONFIG_IN_PROGRESS, so a refused second start
                                // does not clear a cancel aimed at the run in progress.
                                if(error != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
                                    setConfigCanceled(false);
                                }
                                custom[0] = scm;
                                result.setResultError(uSDKErrorConst.getErrorConst(error));
                                runner.setResult(result);
                            }
                        }, new OperationLogListener() {
                            @Override
                            public void onStart() {
                                infos[0] = DeviceCommandBuilder.getInstance().buildSmartLinkDeviceConfig(isProduct, scm, traceNode4Command);
                            }

                            @Override
                            public void onFinish(int errorid, Object error) {
                                // The log payload is read as a list of at least three strings: the
                                // JSON, the SCM and the states, in that order. The SCM is kept on
                                // the result.
                                ArrayList<String> contents = (ArrayList<String>)error;
                                String json= contents.get(0);
                                String scm = contents.get(1);
                                String states = contents.get(2);
                                result.setScm(scm);

                                DeviceCommandBuilder.getInstance().buildSmartLinkErrorResult(errorid, json, states, infos[0]);
                            }
                        });
            }
        }, result, timeout * 1000 + 200);

        // For example, a 60 s timeout and a send that took 59.4 s leave 60 - 59 = 1 s for the
        // device search.
        int timeRemained = timeout - (int)((System.currentTimeMillis() - configStartTime)/1000);
        if(timeRemained <= 0){
            result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
            return result;
        }
        // After a successful send, the device is searched by the SCM the callback returned. After
        // a failure with either of the two listed error ids, the caller's own SCM is used instead,
        // if one was given. Other failures are returned as they are.
        if(uSDKErrorConst.RET_USDK_OK == result.getResultError()){
            waitSmartLinkDevice("SMLK", timeRemained,custom[0], result);
        }else if(!TextUtils.isEmpty(scm) &&
                    (result.getResultError().getErrorId() == -21103 || result.getResultError().getErrorId() == -21011)){
            waitSmartLinkDevice("SMLK", timeRemained,scm, result);
        }
        return result;
    }

    /**
     * Polls every 500 ms. Each pass looks the device up and then checks the cancel flag, so a
     * cancel wins over a device found in the same pass and gives ERR_USDK_CONFIG_BE_CANCELED. With
     * timeout 40 the deadline is now plus 40000 ms; after it, the result is
     * ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE.
     */
    private void waitSmartLinkDevice(String tag, int timeout, String scm, APSmartConfigResult result){
        long waitDevTime = System.currentTimeMillis() + timeout * 1000;
        uSDKDevice device;
        while (true) {
            device = findDeviceByDevId(tag, scm);
            if(configCanceled.get()){
                result.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED);
                return;
            }
            if (device != null) {
                break;
            }
            if ((waitDevTime - System.currentTimeMillis()) < 0) {
                if (!SdkInfo.getInstance().isLogSilent()) {
                    Logger.infoTagged("CFG&BD", tag, "config not find dev " + scm);
                }
                result.setResultError(uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE);
                return;
            }
            SystemClock.sleep(500);
        }
        if (!SdkInfo.getInstance().isLogSilent()) {
            Logger.infoTagged("CFG&BD", tag, "find config device :" + device);
        }
        result.setDevice(device);
        result.setResultError(uSDKErrorConst.RET_USDK_OK);
    }

    /**
     * Matches by case-insensitive suffix against the search manager's current list, not deviceMap,
     * then resolves the full id through getDevice. A device must therefore be both found by search
     * and registered. An empty id gives null, and the first matching search entry wins.
     */
    private uSDKDevice findDeviceByDevId(String tag, String mac) {
        Logger.debugTagged("CFG&BD", tag, "findMatchDeviceByDevId %s", mac);

        if (TextUtils.isEmpty(mac))
            return null;
        List<DeviceInfo> devStatusList = SearchManager.getInstance().getSearchedDevices();
        String deviceId = null;
        for (DeviceInfo d : devStatusList) {
            if (d.getDeviceId() != null
                    && d.getDeviceId().toUpperCase().endsWith(mac.toUpperCase())) {
                deviceId = d.getDeviceId();
                break;
            }
        }
        if (deviceId == null) {
            Logger.debugTagged("CFG&BD", tag, "findMatchDeviceByDevId %s, not found in search list", mac);
            return null;
        }

        return uSDKDeviceManager.getSingleInstance().getDevice(deviceId);
    }

    @ConfigApi
    public void stopSmartLinkConfig(final IuSDKCallback callback) {
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return cancelSmartLinkConfig();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst errorConst) {
                if(callback == null) {
                    Logger.infoTagged("CFG&BD", "SMLK", "stopSmartLinkConfig callback is null," +
                            "so give up this callback.");
                }else{
                    callback.onCallback(errorConst);
                }
            }
        }.execute();
    }

    /**
     * With the SDK not started, it returns before the flag is set. Otherwise the flag is raised
     * before stopSmartLink is asked, so a running waitSmartLinkDevice ends on its next pass even
     * if the stop request runs past its 5200 ms limit.
     */
    private uSDKErrorConst cancelSmartLinkConfig() {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        setConfigCanceled(true);
        final TimeoutRunner<uSDKErrorConst> runner = new TimeoutRunner<uSDKErrorConst>();
        return runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        runner.setResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                };

                SoftApConfigManager.getInstance().stopSmartLink(callback, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT,  5200);
    }

    public void getSoftApDeviceConfigInfo(IuSDKSoftApDeviceConfigInfoCallback callback) {
        getSoftApDeviceConfigInfo(null,callback);
    }

    public void getSoftApDeviceConfigInfo(TraceNode traceNode,
                                          IuSDKSoftApDeviceConfigInfoCallback callback) {

        // The trace node is built on the caller's thread before the task starts. The callback gets
        // the error together with whatever config info the query produced.
        final TraceNode traceNode4Command = DeviceCommandBuilder.getInstance().buildSoftApInfoQuery(traceNode);
        new AsyncTask<Void, Void, ConfigInfoResult>(){

            @Override
            protected ConfigInfoResult doInBackground(Void... voids) {
                return queryDeviceConfigInfo(traceNode4Command);
            }

            @Override
            protected void onPostExecute(ConfigInfoResult infoResult) {
                DeviceCommandBuilder.getInstance().buildSoftApInfoResult(infoResult, traceNode4Command);
                if (callback == null) {
                    Logger.infoTagged("CFG&BD", "BD-INF", "getSoftApDeviceConfigInfo callback is null," +
                            "so give up this callback.");
                }else{
                    callback.onSoftApDeviceConfigInfoCallback(infoResult.error, infoResult.configInfo);
                }
            }
        }.execute();

    }

    /**
     * Unlike queryConfigInfo, it wraps the config info on every reply, not only on OK, and waits
     * up to 5200 ms. The log payload is cast to DeviceConfigInfo for the trace.
     */
    private ConfigInfoResult queryDeviceConfigInfo(final TraceNode traceNode) {
        final ConfigInfoResult result = new ConfigInfoResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.error = uSDKErrorConst.ERR_USDK_UNSTARTED;
            return result;
        }

        final TimeoutRunner<ConfigInfoResult> runner = new TimeoutRunner<ConfigInfoResult>();

        result.error = uSDKErrorConst.ERR_USDK_TIMEOUT;
        return runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                final TraceNode[] infos = new TraceNode[1];

                final SoftApConfigCallback configCallback = new SoftApConfigCallback() {
                    @Override
                    public void onResult(DeviceConfigInfo deviceConfigInfo, ErrorConst error) {
                        result.configInfo = new uSDKDeviceConfigInfo(deviceConfigInfo);
                        result.error = uSDKErrorConst.getErrorConst(error);

                        runner.setResult(result);
                    }
                };

                SoftApConfigManager.getInstance().getSoftApConfigInfo(configCallback, new OperationLogListener() {
                    @Override
                    public void onStart() {
                        infos[0] = DeviceCommandBuilder.getInstance().buildSoftApInfoQueryState(traceNode);
                    }

                    @Override
                    public void onFinish(int errorid, Object error) {
                        DeviceConfigInfo info= (DeviceConfigInfo)(error);
                        DeviceCommandBuilder.getInstance().buildSoftApInfoErrorResult(errorid, info,infos[0]);
                    }
                });
            }
        }, result, 5200);
    }

    /**
     * With no cloud user, the state reads as CLOUD_CONNECTION_STATE_CONNECT_FAILED. Otherwise the
     * CloudUser's state is passed to getInstance by its enum name.
     */
    public uSDKCloudConnectionState getCloudConnectionState() {
        CloudUser cloudUser = getCloudUser();
        if(cloudUser == null) return uSDKCloudConnectionState.getInstance(uSDKCloudConnectionState.CLOUD_CONNECTION_STATE_CONNECT_FAILED.name());
        return uSDKCloudConnectionState.getInstance(cloudUser.getState().name());
    }

    /**
     * The first argument is passed to querySmartLinkErrorInfo, which parses it as a device type
     * prefix.
     */
    @ConfigApi
    public void getSmartLinkConfigErrorInfo(final String password,
                                            final IuSDKCallback callback) {
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return querySmartLinkErrorInfo(password);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst errorConst) {
                if(callback == null) {
                    Logger.info("getSmartLinkConfigErrorInfo callback is null," +
                            "so give up this callback.");
                }else{
                    callback.onCallback(errorConst);
                }
            }
        }.execute();

    }

    /**
     * Builds a full-match pattern for the current SSID. An unknown type allows any non-empty run
     * of digits and upper-case letters; a known type inserts that type's value. Both forms end
     * with exactly four digits or upper-case letters. A null or non-matching SSID gives
     * ERR_USDK_SSID_NOT_MATCHING. Otherwise the error info is requested with a 5200 ms limit.
     */
    private uSDKErrorConst querySmartLinkErrorInfo(String  softAPPrefixString) {
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        String netName;
        DeviceTypeParser.ParseResult result = DeviceTypeParser.parse(softAPPrefixString);
        if (DeviceType.UNKNOWN == result.type) {
            netName = "^(((U|GE)-)|(Haier-u))([0-9A-Z]{1,})([0-9A-Z]{4})$";
        } else {
            netName = "^(((U|GE)-)|(Haier-u))" + result.type.getValue()
                    + "([0-9A-Z]{4})$";
        }

        String netInfo = SystemUtil.getSsid(ServiceContext.getInstance().getContext());
        if (netInfo == null || !netInfo.matches(netName)) {
            Logger.error("tryGetSmartLinkConfigErrorInfo error,type is %s,but ssid is %s", result.type, netInfo);
            return uSDKErrorConst.ERR_USDK_SSID_NOT_MATCHING;
        }

        final TimeoutRunner<uSDKErrorConst> runner = new TimeoutRunner<uSDKErrorConst>();
        return runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        runner.setResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                };

                SoftApConfigManager.getInstance().getSmartLinkErrorInfo(callback, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    /**
     * Each call makes a new wrapper, so the same scanned device arrives as distinct objects in
     * separate events.
     */
    private ConfigurableDevice toConfigurableDevice(ScanDevice scanDevice){
        return new ConfigurableDevice(scanDevice);
    }

    /**
     * When the SDK is not started, the error is posted to the main thread and no scan starts.
     * Otherwise the result is passed on from SearchManager's callback as it arrives.
     */
    @ConfigApi
    public void startScanConfigurableDevice(Context context, final IuSDKCallback callback) {
        if(!uSDKManager.getSingleInstance().isStarted()){
            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
                    }
                }
            });
            return;
        }
        SearchManager.getInstance().startScan(context, new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if(callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }else{
                    Logger.warn("startScanConfigurableDevice callback is null,ret %s", errorConst);
                }
            }
        });
    }

    /**
     * Each call replaces the search manager's scan listener. A null listener still installs a
     * wrapper, which logs events and drops them.
     */
    public void setDeviceScanListener(final IDeviceScanListener listener) {
        Logger.debug("setDeviceScanListener <%s>", listener);
        SearchManager.getInstance().setScanListener(new ScanListener() {
            @Override
            public void onDeviceScanned(ScanDevice scanDevice) {
                Logger.debug("SearchManager onDeviceScanned:" + scanDevice.getDeviceId());
                if(listener != null) {
                    listener.onDeviceScanned(toConfigurableDevice(scanDevice));
                }
            }

            @Override
            public void onDeviceRemoved(ScanDevice scanDevice) {
                Logger.debug("SearchManager onDeviceRemoved:" + scanDevice.getDeviceId());
                if(listener != null) {
                    listener.onDeviceRemoved(toConfigurableDevice(scanDevice));
                }
            }
        });
    }

    /**
     * Mirrors startScanConfigurableDevice: an unstarted SDK gets a posted error, otherwise the
     * search manager's result is passed on.
     */
    @ConfigApi
    public void stopScanConfigurableDevice(final IuSDKCallback callback) {
        if(!uSDKManager.getSingleInstance().isStarted()){
            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onCallback(uSDKErrorConst.getErrorConst(ErrorConst.ERR_USDK_UNSTARTED));
                    }
                }
            });
            return;
        }
        SearchManager.getInstance().stopScan(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if(callback != null) {
                    callback.onCallback(uSDKErrorConst.getErrorConst(errorConst));
                }else{
                    Logger.warn("stopScanConfigurableDevice callback is null,ret %s", errorConst);
                }
            }
        });
    }

    /**
     * Converts the search manager's current scan list into new wrappers on every call.
     */
    @PublicApi
    public ArrayList<ConfigurableDevice> getConfigurableDeviceList() {
        return CollectionUtil.convert(SearchManager.getInstance().getScannedDevices(), new Converter<ScanDevice, ConfigurableDevice>() {
            @Override
            public ConfigurableDevice convert(ScanDevice scanDevice) {
                return toConfigurableDevice(scanDevice);
            }
        });
    }

    public void configDeviceByNoPassword(String mac, int timeout, IuSDKConfigCallback callback) {
        configDeviceByNoPassword(mac, null,  timeout, callback);
    }

    public void configDeviceByNoPassword(String mac, String uplusId, int timeout, IuSDKConfigCallback callback) {
        configDeviceByNoPassword(mac, uplusId, timeout, null, callback);
    }

    public void configDeviceByNoPassword(final String mac, final String uplusId, final int timeout,
                                    TraceNode traceNode, final IuSDKConfigCallback callback) {
        final TraceNode traceNode1 = DeviceCommandBuilder.getInstance().buildConfigNoPassword(mac, uplusId,  timeout, traceNode);
        // The MAC is upper-cased for the suffix search; null or empty passes through unchanged.
        final String upperMac = !TextUtils.isEmpty(mac) ? mac.toUpperCase() : mac;
        new AsyncTask<Void, Void, APSmartConfigResult>(){

            @Override
            protected APSmartConfigResult doInBackground(Void... voids) {

                return runNoPasswordConfig(upperMac, uplusId, timeout);
            }

            @Override
            protected void onPostExecute(APSmartConfigResult apSmartConfigResult) {
                DeviceCommandBuilder.getInstance().buildConfigNoPasswordResult(apSmartConfigResult, traceNode1);
                if (callback == null) {
                    Logger.infoTagged("CFG&BD", "NOPWD", "configDeviceByNoPassword callback is null,so give up this callback.");
                }else{
                    Logger.infoTagged("CFG&BD", "NOPWD", "configDeviceByNoPassword return<%s>,device is <%s>",
                            apSmartConfigResult.getResultError(), apSmartConfigResult.getDevice());
                    callback.onConfigCallback(apSmartConfigResult.getDevice(), apSmartConfigResult.getResultError());
                }
            }
        }.execute();
    }

    public void stopNoPasswordConfig(final IuSDKCallback callback) {
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return cancelNoPasswordConfig();
            }

            @Override
            protected void onPostExecute(uSDKErrorConst errorConst) {
                if(callback == null) {
                    Logger.infoTagged("CFG&BD", "NOPWD", "stopNoPasswordConfig callback is null," +
                            "so give up this callback.");
                }else{
                    callback.onCallback(errorConst);
                }
            }
        }.execute();

    }

    /**
     * Unlike cancelSmartLinkConfig, it raises the flag before the started check. Even with an
     * unstarted SDK, the flag stays set until a later config result clears it.
     */
    private uSDKErrorConst cancelNoPasswordConfig() {
        setConfigCanceled(true);
        if (!uSDKManager.getSingleInstance().isStarted()) {
            return uSDKErrorConst.ERR_USDK_UNSTARTED;
        }
        final TimeoutRunner<uSDKErrorConst> runner = new TimeoutRunner<uSDKErrorConst>();
        return runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                final ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(ErrorConst errorConst) {
                        runner.setResult(uSDKErrorConst.getErrorConst(errorConst));
                    }
                };

                SoftApConfigManager.getInstance().stopNoPassword(callback, null);
            }
        }, uSDKErrorConst.ERR_USDK_TIMEOUT, 5200);
    }

    /**
     * There is no timeout check. The runner waits timeout*1000+200 ms; its Boolean value is
     * ignored, and only the error written into result counts. Unless no whole second remains, the
     * device wait runs afterwards and sets the final error itself. A failed send therefore ends as
     * cancelled, device not found, or OK if the device appears anyway.
     */
    private APSmartConfigResult runNoPasswordConfig(final String mac, final String uplusId, final int timeout) {
        final APSmartConfigResult result = new APSmartConfigResult();
        if (!uSDKManager.getSingleInstance().isStarted()) {
            result.setResultError(uSDKErrorConst.ERR_USDK_UNSTARTED);
            return result;
        }
        final long configStartTime = System.currentTimeMillis();
        final TimeoutRunner<Boolean> runner = new TimeoutRunner<Boolean>();
        runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                SoftApConfigManager.getInstance().configByNoPassword(mac, uplusId, timeout, new SmartLinkCallback() {
                    @Override
                    public void onResult(String scm, ErrorConst error) {
                        if(error != ErrorConst.ERR_USDK_DEVICE_CONFIG_IN_PROGRESS) {
                            setConfigCanceled(false);
                        }
                        result.setResultError(uSDKErrorConst.getErrorConst(error));
                        runner.setResult(true);
                    }
                }, new OperationLogListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish(int i, Object o) {
                        // The SCM is taken from the log payload's string form when there is one.
                        if(o != null){
                            String scm = o.toString();
                            result.setScm(scm);
                        }
                    }
                });
            }
        }, false, timeout * 1000 + 200);

        int timeRemained = timeout - (int)((System.currentTimeMillis() - configStartTime)/1000);
        if(timeRemained <= 0){
            result.setResultError(uSDKErrorConst.ERR_USDK_TIMEOUT);
            return result;
        }
        waitSmartLinkDevice("NOPWD", timeRemained,mac, result);

        return result;
    }

    protected DeviceConnector getDeviceConnector(){
        return deviceConnector;
    }

    /**
     * The delete listener removes whatever id it is given. The put replaces any earlier object
     * under the same id.
     */
    private void registerDevice(uSDKDevice device) {
        if(device == null) return;
        device.setDeviceDelListener(new DeviceDelListener() {
            @Override
            public void onDeviceDel(String s) {
                if(s == null) return;
                deviceMap.remove(s);
            }
        });
        deviceMap.put(device.getDeviceId(), device);
    }

    /**
     * Announces one device with an empty type array; returns false only for null.
     */
    private boolean notifyDeviceListChanged(uSDKDevice device){
        if(device == null) return false;
        ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>(1);
        devices.add(device);
        DeviceNotifier.getInstance().notifyDevicesAdd(devices, new uSDKDeviceTypeConst[]{});
        return true;
    }

    /**
     * The list is taken before the map is cleared, so the disconnects reach registered devices
     * that pass the interested-type filter, while lookups already find nothing. Each device is
     * destroyed in its disconnect callback, whatever the result.
     */
    protected void clearDevices(){
        ArrayList<uSDKDevice> devices = getDeviceList();
        deviceMap.clear();
        for(final uSDKDevice device : devices) {
            device.disconnect(new IuSDKCallback() {
                @Override
                public void onCallback(uSDKErrorConst uSDKErrorConst) {
                    if(uSDKErrorConst != com.galdarix.uhome.usdk.api.uSDKErrorConst.RET_USDK_OK){
                        Logger.error("clearDeviceMap: disconnect device id=%s fail err=$d", device.getDeviceId(), uSDKErrorConst.getErrorId());
                    }
                    device.destroy();
                }
            });
        }
    }


    /**
     * Order: clear and disconnect devices, delete the local device service, start an asynchronous
     * gateway disconnect, then unregister the smart listener. The gateway disconnect runs in a
     * task, so destroy returns before the CloudUser is released.
     */
    protected void destroy() {
        clearDevices();
        LocalDeviceManager.getInstance().delete(new ResultCallback() {
            @Override
            public void onResult(ErrorConst result) {
                if(result != ErrorConst.RET_USDK_OK){
                    Logger.error("destroy: LocalDeviceManager stopService fail err-%d", result.getErrorId());
                }
            }
        });
        disconnectToGateway(new IuSDKCallback() {
            @Override
            public void onCallback(uSDKErrorConst errorConst) {
                if(errorConst != com.galdarix.uhome.usdk.api.uSDKErrorConst.RET_USDK_OK){
                    Logger.error("destroy: disconnectToGateway fail err-%d", errorConst.getErrorId());
                }
            }
        });
        if (SdkInfo.getInstance().isSmartDeviceEnabled()) {
            SmartDeviceManager.getInstance().unregisterListener(smartDeviceListener);
            smartDevicePrefix = null;
        }
    }

    /**
     * Smart devices are keyed by the custom id as given. A known id only has its smart path
     * refreshed with the current uplus id; an unknown one is created, registered and announced. If
     * SmartDeviceManager no longer has the id, nothing changes.
     */
    private void addSmartDevice(String customId) {
        SmartDevice smartDevice = SmartDeviceManager.getInstance().getDevice(customId);
        if (smartDevice == null) {
            Logger.error("get smart device<%s> from SmartDeviceManager fail!!", customId);
            return;
        }
        uSDKDevice device = deviceMap.get(customId);
        if (device == null) {
            device = createNoumenonDevice(smartDevice, customId);
            if(device == null) return;
            registerDevice(device);
            notifyDeviceListChanged(device);
        }else{
            uSDKDevice.DeviceParams param = new uSDKDevice.DeviceParams();
            param.uplusId = smartDevice.getUplusId();
            device.updateControlDevice(param, uSDKDeviceNetTypeConst.NET_NOUMENON);
            Logger.info("add a already exist device!");
        }
    }

    /**
     * Smart-device events reach this manager only after this call; destroy undoes it.
     */
    protected void registerSmartListener(){
        SmartDeviceManager.getInstance().registerListener(smartDeviceListener);
    }

    /**
     * Stores the flag and forwards it to the connector chosen at construction.
     */
    @PublicApi
    public void setKeepLocalOnline(boolean keep){
        Logger.debug("setKeepLocalOnline %s", keep);
        keepLocalOnline.set(keep);
        deviceConnector.setKeepLocalOnline(keep);
    }

    protected boolean isKeepLocalOnline(){
        return keepLocalOnline.get();
    }

    /**
     * Dropped silently when the callback or the value is null; otherwise delivered on the main
     * thread. notifyFailure and notifyCallback follow the same rule.
     */
    private <T> void notifySuccess(final IuSDKResultCallback<T> callback, final T data){
        if(callback == null || data == null) return;
        ThreadPool.getMain().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    private void notifyFailure(final IuSDKResultCallback callback, final uSDKErrorConst error){
        if(callback == null || error == null) return;
        ThreadPool.getMain().post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }

    private void notifyCallback(final IuSDKCallback callback, final uSDKErrorConst error) {
        if (callback == null || error == null) return;
        ThreadPool.getMain().post(new Runnable() {
            @Override
            public void run() {
                callback.onCallback(error);
            }
        });
    }

    /**
     * 获取当前账号下所有授权过的设备
     * 1、sdk start+connectToGateway后调用
     * 2、此接口为阻塞接口，不能在ui线程中调用
     * @param callback
     */
    public void getAuthDeviceList(final IuSDKResultCallback<ArrayList<uSDKDevice>> callback) {
        // Precondition failures are posted to the main thread through onFail, checked in order:
        // SDK not started, main thread, no token. With a token, the device tokens are fetched and
        // each id is resolved through getDevice. An unknown id gets a bare uSDKDevice that is not
        // registered. The outcome is delivered directly from the fetch callback, not posted.
        uSDKManager m = uSDKManager.getSingleInstance();
        if (!m.isStarted()) {
            Logger.error("sdk is not start,please start first!");
            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_MODULE_UNSTARTED);
                    }
                }
            });
            return;
        }
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDisconnectToGateway error, this thread is UI Thread!");
            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD);
                    }
                }
            });
            return;
        }
        String token = ServiceContext.getInstance().getToken();
        Context context = ServiceContext.getInstance().getContext();
        if (TextUtils.isEmpty(token)) {
            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if(callback != null) {
                        callback.onFail(uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST);
                    }
                }
            });
            return;
        }
        CommandSender.getInstance().fetchDeviceTokens(context, token, new DeviceTokenCallback() {
            @Override
            public void onResult(ErrorConst errorConst, DeviceTokenInfo[] deviceTokenInfos) {
                if (errorConst.equals(ErrorConst.RET_USDK_OK)) {
                    ArrayList<uSDKDevice> devices = new ArrayList<uSDKDevice>();
                    for (DeviceTokenInfo info : deviceTokenInfos) {
                        String deviceId = info.getDeviceId();
                        uSDKDevice device = getDevice(deviceId);
                        if(device == null) {
                            Logger.info("new uSDKDevice()");
                            devices.add(new uSDKDevice(deviceId));
                        }else {
                            devices.add(device);
                        }
                    }
                    callback.onSuccess(devices);
                }
                else {
                    callback.onFail(uSDKErrorConst.getErrorConst(errorConst));
                }
            }
        });

    }

    /**
     * 绑定设备
     * 需要云连接后调用
     * @param device
     * @param customScm
     * @param timeout
     * @param callback
     */

    @PublicApi
    public void bindDevice(final uSDKDevice device, final String customScm, final int timeout, IuSDKCallback callback) {
        bindDevice(device, customScm, timeout, null, callback);
    }

    @PublicApi
    public void bindDevice(final uSDKDevice device, final String customScm, final int timeout, TraceNode traceNode, final IuSDKCallback callback) {
        // The trace uses an empty id when the device is null; bindDeviceLocked then rejects it.
        final TraceNode traceNode1 = DeviceCommandBuilder.getInstance().buildBindDeviceV2(device == null?"":device.getDeviceId(), customScm, timeout, traceNode);
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return bindDeviceLocked(device, customScm, timeout, traceNode1);
            }
            @Override
            protected void onPostExecute(uSDKErrorConst uSDKErrorConst) {
                DeviceCommandBuilder.getInstance().buildBindDeviceV2Error(device == null ? "" : device.getDeviceId(), uSDKErrorConst.getErrorId(), traceNode1);
                Logger.debugTagged("CFG&BD", "BD2CLD", "bindDevice result<%s>", uSDKErrorConst);
                if(callback != null) {
                    callback.onCallback(uSDKErrorConst);
                }
            }
        }.execute();
    }

    /**
     * Synchronized on the manager, the monitor that gateway connect and disconnect also hold, so a
     * bind blocks those for up to its timeout. The timeout must be 20 to 120 seconds, the device
     * must not already be binding, and a token must be set. A stale bind event is dropped and a
     * cancel flag registered before any network step. The flag is removed at the end, however the
     * bind ended.
     */
    private synchronized uSDKErrorConst bindDeviceLocked(uSDKDevice device, String customScm, int timeout, TraceNode traceNode) {
        if (device == null) {
            Logger.errorTagged("CFG&BD", "BD2CLD", "device is null");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (timeout < 20 || timeout > 120) {
            Logger.errorTagged("CFG&BD", "BD2CLD", "timeout is invalid");
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }

        AtomicBoolean b = BindDeviceClient.getInstance().bindingStates.get(device.getDeviceId());
        if (b != null) {
            Logger.errorTagged("CFG&BD", "BD2CLD", "bind device cancelled");
            return uSDKErrorConst.ERR_USDK_DEVICE_IS_IN_BINDING;
        }

        if (TextUtils.isEmpty(ServiceContext.getInstance().getToken())) {
            Logger.errorTagged("CFG&BD", "BD2CLD", "bind token is null");
            return uSDKErrorConst.ERR_USDK_CALL_CONNECT_TO_GATEWAY_INTERFACE_FIRST;
        }

        bindReceivedIds.remove(device.getDeviceId());
        BindDeviceClient.getInstance().bindingStates.put(device.getDeviceId(),
                new AtomicBoolean(false));

        // The deadline is fixed before fetching bind info, and that fetch also gets the full
        // timeout. With timeout 30 the deadline is 30000 ms ahead; if the fetch uses all of it,
        // the retry loop ends at once with ERR_USDK_BIND_DEVICE_TIMEOUT.
        long deadline = timeout * 1000 + System.currentTimeMillis();
        TraceNode[] nodes = new TraceNode[]{ traceNode, null};
        OperationResult<String> res = tryGetBindInfo(device, timeout, nodes);
        if(res.getError() == uSDKErrorConst.RET_USDK_OK){
            // The bind info returned by the device is sent as the uplus id in the bind request.
            res = retryBindDevice(device,customScm,res.getData(),deadline, nodes[1]);
        }

        BindDeviceClient.getInstance().bindingStates.remove(device.getDeviceId());
        return res.getError();
    }

    /**
     * The node array carries the trace: its first slot is the parent passed in, and the second
     * receives the node from the bind-info step. An array of the wrong shape is replaced by a
     * fresh one, whose second slot does not reach the caller.
     */
    private OperationResult<String> tryGetBindInfo(uSDKDevice device,int timeout, TraceNode[] nodes) {
        OperationResult<String> res = new OperationResult<String>();
        res.setError(uSDKErrorConst.ERR_USDK_TIMEOUT);
        if(nodes == null || nodes.length != 2){
            nodes = new TraceNode[2];
        }
        uSDKDevice.BindInfoResult bindInfoResult = device.tryGetDeviceBindInfo(ServiceContext.getInstance().getToken(), timeout, nodes[0]);

        res.setError(bindInfoResult.error);
        res.setData(bindInfoResult.bindInfo);
        nodes[1] = bindInfoResult.trace;
        return res;
    }

    /**
     * Each pass checks, in order: the deadline, a cloud bind event for the upper-cased id, one
     * bind request, a stop on OK or a non-retryable error, then the cancel flag. There is no pause
     * between attempts. At the deadline, only a plain ERR_USDK_TIMEOUT becomes
     * ERR_USDK_BIND_DEVICE_TIMEOUT; any other last error is kept. For example, a reply with cloud
     * code "A00001" is retryable, so the loop sends again at once.
     */
    private OperationResult<String> retryBindDevice(final uSDKDevice device,final String customScm,
                                                    final String uplusId, long deadLine, TraceNode trace){
        OperationResult<String> o = new OperationResult<String>();
        o.setError(uSDKErrorConst.ERR_USDK_TIMEOUT);
        retryCount = 0;
        String deviceId = TextUtils.isEmpty(device.getDeviceId()) ? "" :device.getDeviceId().toUpperCase();
        TraceNode traceNode = DeviceCommandBuilder.getInstance().buildBindDeviceUrl(deviceId, trace);
        while (true) {
            Logger.debug("retryBindDevice start");

            if((deadLine - System.currentTimeMillis()) < 0) {
                if(o.getError() == uSDKErrorConst.ERR_USDK_TIMEOUT) {
                    o.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT);
                    o.setData(uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT.getValue());
                }

                break;
            }
            if(bindReceivedIds.remove(deviceId)) {
                Logger.debugTagged("CFG&BD", "BD2CLD", "bindDevice receive bind msg");
                o.setError(uSDKErrorConst.RET_USDK_OK);
                o.setData(String.valueOf(uSDKErrorConst.RET_USDK_OK.getValue()));
                break;
            }

            o = sendBindRequest(deviceId, customScm, uplusId, deadLine, traceNode);

            if(o.getError() == uSDKErrorConst.RET_USDK_OK || !isRetryableBindError(o.getData())){
                break;
            }

            if(BindDeviceClient.getInstance().isCanceled(deviceId)){
                o.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED);
                o.setData(uSDKErrorConst.ERR_USDK_BIND_DEVICE_IS_CANCELED.getValue());
                break;
            }
        }
        DeviceCommandBuilder.getInstance().buildBindDeviceErrorUrl(deviceId, o.getError().getErrorId(), traceNode);
        return o;
    }

    /**
     * The request's data string must equal one entry of the pipe-separated list exactly. Null or
     * any other value is not retried.
     */
    private boolean isRetryableBindError(String error){
        for (Iterator<String> iter = Arrays.asList(
                "A00001|A00002|A00003|A00004|A00005|-10000|G20908|G20910".split("\\|")).iterator(); iter.hasNext(); ) {
            String predefineError = iter.next();
            if (predefineError.equals(error)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Waits up to 5200 ms while at least 5000 ms remain, otherwise just the remaining time: 3200
     * ms left means a 3200 ms wait. The callback writes into o, which is also the value handed to
     * runAndWait. Its data holds the cloud code string that isRetryableBindError checks.
     */
    private OperationResult<String> sendBindRequest(final String deviceId, final String customScm,
                                                    final String uplusId, long deadline, final TraceNode traceNode){
        final OperationResult<String> o = new OperationResult<String>();
        o.setError(uSDKErrorConst.ERR_USDK_TIMEOUT);
        long remainTime = deadline - System.currentTimeMillis();
        Logger.debug("bindDevice remainTime<%d>", remainTime);

        if(remainTime <= 0) {
            o.setError(uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT);
            o.setData(uSDKErrorConst.ERR_USDK_BIND_DEVICE_TIMEOUT.getValue());
        }

        final com.galdarix.uhome.usdk.callback.ResultCallback<Object> onResult = new com.galdarix.uhome.usdk.callback.ResultCallback<Object>() {
            @Override
            public void onResult(uSDKErrorConst error, Object data) {
                Logger.debugTagged("CFG&BD", "BD2CLD", "bindDevice onBindCallback %d,%s", error.getErrorId(), data);
                o.setData((data == null ? null : data.toString()));
                o.setError(error);
            }
        };
        TimeoutRunner<OperationResult<String>> runner = new TimeoutRunner<OperationResult<String>>();
        return runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                BindDeviceClient.getInstance().bindDevice(deviceId, customScm, uplusId,
                        traceNode.getTraceId(), traceNode.getSpanId(), onResult);
            }
        }, o, (remainTime >= 5000 ? (1000 * 5 + 200) : remainTime));
    }


    /**
     * 停止绑定设备
     * 只能取消绑定中的设备
     * @param device
     * @param callback
     */

    @PublicApi
    public void stopBindDevice(final uSDKDevice device, final IuSDKCallback callback) {
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return cancelBinding(device);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst uSDKErrorConst) {
                if(callback != null) callback.onCallback(uSDKErrorConst);
            }
        }.execute();
    }

    /**
     * Only a device with a registered flag can be cancelled. Setting the flag does not stop a
     * request in flight, because retryBindDevice reads it only after a retryable failure.
     */
    private uSDKErrorConst cancelBinding(uSDKDevice device) {
        if (device == null) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        uSDKErrorConst callResult = uSDKErrorConst.RET_USDK_OK;
        AtomicBoolean b = BindDeviceClient.getInstance().bindingStates.get(device.getDeviceId());
        if (b == null) {
            return uSDKErrorConst.ERR_USDK_DEVICE_IS_NOT_IN_BINDING;
        }
        b.set(true);
        callResult = uSDKErrorConst.RET_USDK_OK;
        return callResult;
    }


    /**
     * 解绑设备
     * @param device
     * @param timeout
     * @param callback
     */
    @PublicApi
    public void unbindDevice(final uSDKDevice device, final int timeout,
                             final IuSDKCallback callback) {
        new AsyncTask<Void, Void, uSDKErrorConst>(){
            @Override
            protected uSDKErrorConst doInBackground(Void... voids) {
                return unbindDeviceInternal(device, timeout);
            }

            @Override
            protected void onPostExecute(uSDKErrorConst uSDKErrorConst) {
                if(callback != null) callback.onCallback(uSDKErrorConst);
            }
        }.execute();
    }

    /**
     * The timeout must be 20 to 120 seconds. It bounds both the HTTP request and the wait, which
     * allows timeout*1000+200 ms. A stale unbind event is dropped first. If the cloud's unbind
     * event has arrived by the time the HTTP reply comes, the result is OK whatever the reply
     * said.
     */
    private uSDKErrorConst unbindDeviceInternal(final uSDKDevice device, final int timeout) {
        if (device == null) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        if (timeout < 20 || timeout > 120) {
            return uSDKErrorConst.ERR_USDK_INVALID_PARAM;
        }
        uSDKErrorConst callResult = uSDKErrorConst.RET_USDK_OK;
        unbindReceivedIds.remove(device.getDeviceId());

        final TimeoutRunner<uSDKErrorConst> runner = new TimeoutRunner<uSDKErrorConst>();
        final uSDKErrorConst timeoutError = uSDKErrorConst.ERR_USDK_TIMEOUT;
        return runner.runAndWait(new Runnable() {
            @Override
            public void run() {
                BindDeviceClient.getInstance().unbindDevice(device.getDeviceId(), timeout, new com.galdarix.uhome.usdk.callback.ResultCallback<String>() {
                    @Override
                    public void onResult(uSDKErrorConst error, String data) {
                        Logger.debugTagged("CFG&BD", "BD2CLD", "tryUnbindDevice onBindCallback %d,%s", error.getErrorId(), data);

                        if (unbindReceivedIds.remove(device.getDeviceId())) {
                            runner.setResult(uSDKErrorConst.RET_USDK_OK);
                            Logger.debugTagged("CFG&BD", "BD2CLD", "unbindDevice receiveUnbind msg");
                        } else {
                            runner.setResult(error);
                            Logger.debugTagged("CFG&BD", "BD2CLD", "unbindDevice result <%s>", error);
                        }
                    }
                });
            }
        }, timeoutError,  timeout * 1000 + 200);
    }

    /**
     * Sends the cloud bind and unbind requests and holds the per-device cancel flags, which the
     * manager reads and writes directly through bindingStates. The instance is created on first
     * use.
     */
    public static class BindDeviceClient {

        public static final String BASE_URL = "https://cloud.example";

        public static final String BIND_PATH = "/uds/v1/protected/bindDevice";

        public static final String UNBIND_PATH = "/uds/v1/protected/{deviceId}/unbindDevice";

        private Map<String, AtomicBoolean> bindingStates;

        private static BindDeviceClient instance;

        BindDeviceClient() {
            bindingStates = Collections.synchronizedMap(new HashMap<String, AtomicBoolean>());
        }

        public static BindDeviceClient getInstance() {
            if (instance == null) {
                instance = new BindDeviceClient();
            }
            return instance;
        }

        /**
         * An empty id or uplus id is answered with ERR_USDK_INVALID_PARAM and no request is sent.
         * Trace ids go into request headers. Every outcome is posted to the main thread: the
         * response body on success, or ERR_USDK_CLOUD_COMMON_ERROR with the cloud return code on
         * failure.
         */
        void bindDevice(final String deviceId, final String customScm,
               final String uplusId, final String traceId, final String tracceNode,
               final com.galdarix.uhome.usdk.callback.ResultCallback callback_) {

            if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(uplusId)) {
                ThreadPool.getMain().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback_ != null) {
                            callback_.onResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM, null);
                        }
                    }
                 });
                return;
            }

            CustomReqInfo info = new CustomReqInfo();
            info.setUrl(BASE_URL + BIND_PATH);
            info.setToken(ServiceContext.getInstance().getToken());

            info.setBody(buildBindBody(deviceId, customScm, uplusId));

            info.setRequestType(HttpRequestType.POST);
            info.setHttps(true);
            info.setTimeout(15L);

            Map<String, String> headers = new HashMap<String, String>(2);
            headers.put("uTraceId", traceId);
            headers.put("uSpanId", tracceNode);
            info.setHeaders(headers);

            uAccount.getSingleInstance().sendCustomRequest(ServiceContext.getInstance().getContext(), info, new IAccountListener() {
                @Override
                public void onResponseSuccess(Object responseInfo) {
                    String data = (String)responseInfo;
                    final String data_ = data;

                    ThreadPool.getMain().post(new Runnable() {
                        @Override
                        public void run() {
                            Logger.debugTagged("CFG&BD", "BD2CLD", "binddevice sucess");
                            if (callback_ != null) {
                                callback_.onResult(uSDKErrorConst.RET_USDK_OK, data_);
                            }
                        }
                    });
                }

                @Override
                public void onResponseFailed(final RespCommonModel errorInfo) {
                    ThreadPool.getMain().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback_ != null) {
                                callback_.onResult(uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, errorInfo.getRetCode());
                                Logger.debugTagged("CFG&BD", "BD2CLD", "binddevice  onResponseFailed<%s>", errorInfo.toString());
                            }

                        }
                    });
                }

                @Override
                public void onHttpError(final RespCommonModel errorInfo) {
                    ThreadPool.getMain().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback_ != null) {
                                callback_.onResult(uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR, errorInfo.getRetCode());
                                Logger.debugTagged("CFG&BD", "BD2CLD", "binddevice onHttpError <%s>", errorInfo.toString());
                            }
                        }
                    });
                }
            });
        }

        /**
         * The device id is substituted into the path, and the caller's timeout is set on the
         * request. Success carries null data; failures carry the return code followed by the
         * return info.
         */
        public void unbindDevice(final String deviceId, int timeout, final com.galdarix.uhome.usdk.callback.ResultCallback<String> callback_){

            if (TextUtils.isEmpty(deviceId)) {
                ThreadPool.getMain().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback_ != null) {
                            callback_.onResult(uSDKErrorConst.ERR_USDK_INVALID_PARAM, deviceId);
                        }
                    }
                });
                return;
            }

            final String url = BASE_URL + UNBIND_PATH.replace("{deviceId}", deviceId);
            CustomReqInfo info = new CustomReqInfo();
            info.setUrl(url);
            info.setToken(ServiceContext.getInstance().getToken());

            info.setHttps(true);
            info.setRequestType(HttpRequestType.POST);
            info.setBody(buildUnbindBody());

            info.setTimeout(timeout);

            uAccount.getSingleInstance().sendCustomRequest(ServiceContext.getInstance().getContext(), info, new IAccountListener() {
                @Override
                public void onResponseSuccess(Object responseInfo) {
                    final String data = (String)responseInfo;
                    ThreadPool.getMain().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback_ != null) {
                                callback_.onResult(uSDKErrorConst.RET_USDK_OK, null);
                                Logger.debugTagged("CFG&BD", "BD2CLD", "unbindDevice onResponseSuccess :");
                            }
                        }
                    });
                }

                @Override
                public void onResponseFailed(final RespCommonModel errorInfo) {
                    ThreadPool.getMain().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback_ != null) {
                                callback_.onResult(uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR,  errorInfo.getRetCode()+ errorInfo.getRetInfo());
                                Logger.debugTagged("CFG&BD", "BD2CLD", "unbindDevice onResponseFailed : <%s>", errorInfo.toString());
                            }
                        }
                    });
                }

                @Override
                public void onHttpError(final RespCommonModel errorInfo) {
                    ThreadPool.getMain().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback_ != null) {
                                callback_.onResult(uSDKErrorConst.ERR_USDK_CLOUD_COMMON_ERROR,
                                        errorInfo.getRetCode()+ errorInfo.getRetInfo());
                                Logger.debugTagged("CFG&BD", "BD2CLD", "unbindDevice onHttpError : <%s>", errorInfo.toString());
                            }
                        }
                    });
                }
            });



        }
        /**
         * The custom SCM goes in the "name" field and the uplus id in the "data" field.
         */
        private Map<String, Object> buildBindBody(String deviceId, String customScm,
                String uplusId) {
            Map<String, Object> body = new HashMap<String, Object>();
            body.put("deviceId", deviceId);
            body.put("name", customScm);
            body.put("data", uplusId);
            return body;
        }

        private Map<String, Object> buildUnbindBody(){
            return new HashMap<String, Object>();
        }

        /**
         * The argument is the device id used as the key in bindingStates; no entry means not
         * cancelled.
         */
        public boolean isCanceled(String token) {
            AtomicBoolean b = bindingStates
                    .get(token);
            if (b == null)
                return false;
            return b.get();
        }
    }

    /*cfg dev begin*/
    private SoftApCallbackActuator softApActuator;
    /*cfg dev end*/

    /* devconfig beg*/
    public class SoftApCallbackActuator implements IuSDKSoftApCallback {
        /**
         * The app's callback. onSoftApConfigCallback clears it after the final report, so each run
         * reports once, and hasCallback tells whether a run is still active.
         */
        private IuSDKSoftApCallback callback;
        private uSDKSoftApConfigInfo configInfo;
        private AtomicBoolean configSent;
        private AtomicBoolean timedOut;
        private AtomicBoolean ackReceived;
        private String deviceId;
        private uSDKErrorConst lastError;
        private SoftApTimer timeoutTimer;
        /**
         * Absolute end time in milliseconds, handed to the timer.
         */
        private AtomicLong deadline;
        private TraceNode traceNode;
        /**
         * A null config info starts no timer, as with the idle actuator the manager's constructor
         * builds.
         */
        public SoftApCallbackActuator(IuSDKSoftApCallback callback,
                                      uSDKSoftApConfigInfo configInfo, TraceNode traceNode) {
            this.callback = callback;
            configSent = new AtomicBoolean(false);
            timedOut = new AtomicBoolean(false);
            this.ackReceived = new AtomicBoolean(false);
            deviceId = "";
            lastError = uSDKErrorConst.ERR_USDK_TIMEOUT;
            setConfigInfo(configInfo);
            this.traceNode = traceNode;
        }

        /**
         * The deadline is now plus timeout seconds. On expiry the timer first posts an adjusted
         * ERR_USDK_TIMEOUT and only then sets timedOut, so the polling loops stop after the result
         * is already on its way.
         */
        private void startTimer(int timeout, boolean isTimerValidInBackground) {
            deadline = new AtomicLong(timeout * 1000 + System
                    .currentTimeMillis());
            timedOut.set(false);
            timeoutTimer = new SoftApTimer(deadline, isTimerValidInBackground) {
                @Override
                public void onTimeout() {
                    adjustErrorResult(uSDKErrorConst.ERR_USDK_TIMEOUT);
                    timedOut.set(true);
                }
            };
            timeoutTimer.start();
        }

        protected void setLastError(uSDKErrorConst error) {
            lastError = error;
        }

        protected void setAckReceived() {
            ackReceived.set(true);
        }

        protected boolean isTimedOut() {
            return timedOut.get();
        }

        private void setConfigInfo(uSDKSoftApConfigInfo configInfo) {
            if (configInfo == null) {
                Logger.warnTagged("CFG&BD", "SFAP", "setDeviceConfigInfo with null");
                return;
            }
            this.configInfo = configInfo;
            startTimer(configInfo.getTimeout(), configInfo.isTimerValidInBackground());
        }

        protected void reportResult(uSDKErrorConst error, uSDKDevice device) {
            onSoftApConfigCallback(device, error);
        }

        /**
         * Turns a raw timeout or cancel into a more specific error. Before the settings are sent,
         * a timeout reports the staged last error and a cancel reports itself. After sending, a
         * timeout on the configured SSID gives ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE, or
         * ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_FIND_DEVICE with the ack flag set. Elsewhere, the
         * matching network-not-switched error is used. A cancel after sending ignores the ack
         * flag. Other errors pass through, and with no config or SSID nothing is reported.
         */
        protected void adjustErrorResult(uSDKErrorConst error) {
            if (configInfo == null || configInfo.getSsid() == null) {
                return;
            }
            uSDKErrorConst resultErro = error;
            if (error == uSDKErrorConst.ERR_USDK_TIMEOUT) {
                if (!configSent.get()) {
                    resultErro = lastError;
                } else {
                    String network = SystemUtil.getSsid(ServiceContext.getInstance().getContext());
                    if (configInfo.getSsid().equals(network)) {
                        if (ackReceived.get()) {
                            resultErro = uSDKErrorConst.ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_FIND_DEVICE;
                        } else {
                            resultErro = uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE;
                        }
                    } else {
                        if (ackReceived.get()) {
                            resultErro = uSDKErrorConst.ERR_USDK_NOT_RECV_SOFTAP_ACK_AND_NOT_SWITCH_TO_CONFIGED_SSID;
                        } else {
                            resultErro = uSDKErrorConst
                                    .ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID;
                        }
                    }
                }
            } else if (error == uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED) {
                if (!configSent.get()) {
                    resultErro = uSDKErrorConst.ERR_USDK_CONFIG_BE_CANCELED;
                } else {
                    String name = SystemUtil.getSsid(ServiceContext.getInstance().getContext());
                    if (!configInfo.getSsid().contentEquals(name)) {
                        resultErro = uSDKErrorConst
                                .ERR_USDK_CONFIG_OK_BUT_NETWORK_NOT_SWITCH_TO_CONFIG_SSID;
                    } else {
                        resultErro = uSDKErrorConst.ERR_USDK_CONFIG_OK_BUT_NOT_FIND_DEVICE;
                    }
                }
            }

            Logger.debugTagged("CFG&BD", "SFAP", "adjusted error from %s to %s",
                    error.toString(), resultErro.toString());

            onSoftApConfigCallback(null, resultErro);
        }

        /**
         * Ignored until a run is active and the device id from the device's config info has been
         * set. Only a matching id completes the run with OK.
         */
        protected void onDeviceAdded(uSDKDevice uSDKD) {

            if (uSDKD == null || configInfo == null || callback == null) {
                return;
            }
            if (TextUtils.isEmpty(deviceId)) {
                Logger.debugTagged("CFG&BD", "SFAP",
                        "device add to SoftApCallbackActuator but it with a null device id");
                return;
            }
            // the found device id may carry a prefix, so match by suffix
            if (uSDKD.getDeviceId().toUpperCase()
                    .endsWith(deviceId.toUpperCase())) {
                reportResult(uSDKErrorConst.RET_USDK_OK, uSDKD);
                Logger.debugTagged("CFG&BD", "SFAP",
                        "soft ap config worked by device add deviceId="
                                + uSDKD.getDeviceId());
            }
        }

        protected boolean hasCallback() {
            return (callback != null);
        }

        /**
         * Set from the MAC in the device's config info. Null is logged and ignored, keeping the
         * earlier id.
         */
        protected void setDeviceId(String mac) {
            if (mac == null) {
                Logger.warnTagged("CFG&BD", "SFAP",
                        "setDeviceId to SoftApCallbackActuator with null");
                return;
            }
            Logger.debugTagged("CFG&BD", "SFAP",
                    "set device id<%s> to SoftApCallbackActuator", mac);
            this.deviceId = mac;
        }

        /**
         * Delivered on the main thread. The first report cancels the timer, writes the trace and
         * clears the callback; later reports for the same run find it null and are dropped.
         */
        @Override
        public void onSoftApConfigCallback(final uSDKDevice uSDKD,
                                                  final uSDKErrorConst error) {

            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if (SoftApCallbackActuator.this.callback == null)
                        return;

                    if (timeoutTimer != null) {
                        timeoutTimer.cancel();
                    }


                    DeviceCommandBuilder.getInstance().buildSoftApV2Result(error, uSDKD, traceNode);
                    SoftApCallbackActuator.this.callback.onSoftApConfigCallback(uSDKD, error);
                    SoftApCallbackActuator.this.callback = null;
                }
            });
        }

        /**
         * configSent is set on the main thread inside the post, and only while a callback exists,
         * so a run that has already reported does not change it.
         */
        @Override
        public void sendConfigInfoSuccess() {
            ThreadPool.getMain().post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        Logger.debugTagged("CFG&BD", "SFAP",
                                "send sendConfigInfoSuccess to app with null callback");
                        return;
                    }
                    configSent.set(true);
                    callback.sendConfigInfoSuccess();
                    Logger.debugTagged("CFG&BD", "SFAP", "send sendConfigInfoSuccess to app");
                }
            });
        }
    }

    /**
     * The refused caller is answered on its own callback, leaving the running actuator and its
     * callback untouched.
     */
    private void notifySoftApInProgress(final IuSDKSoftApCallback callback, final uSDKErrorConst error) {
        if(callback == null) return;
        ThreadPool.getMain().post(new Runnable() {
            @Override
            public void run() {
                Logger.infoTagged("CFG&BD", "SFAP", "in config progress so return from configDeviceBySoftAp");
                callback.onSoftApConfigCallback(null, error);
            }
        });
    }
}
