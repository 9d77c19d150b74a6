/*
 * Runs the cloud module's lifecycle and passes cloud events on to one registered CloudCallback.
 * The constructor sets the connection state to unconnected, binds the shared CloudControlWrapper,
 * registers the cloud protocol and subscribes cloudListener to CloudListenerRegistry. create moves
 * the lifecycle state from null to created and starts at once. Stop and delete then follow in that
 * order, and each step checks the state left by the step before it. Device login and logout use
 * the same wrapper and lock on the ControlDevice. Attribute reads, writes and batch operations go
 * to BaseControlService helpers, with the wrapper as the sender.
 */
package com.galdarix.uhome.control.cloud.service;

import android.os.Looper;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.cloud.listener.CloudListener;
import com.galdarix.uhome.control.cloud.listener.CloudListenerRegistry;
import com.galdarix.uhome.control.cloud.json.ControlCloudProtocol;
import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.trace.model.TraceFacade;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.HandlerWorker;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.util.AppUtil;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.result.DeviceResult;
import com.galdarix.uhome.control.cloud.device.CloudDevice;
import com.galdarix.uhome.control.cloud.device.CloudCallback;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;
import com.galdarix.uhome.control.base.service.BaseControlService;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton that drives the cloud module through create, start, stop and delete. The
 * public user* and connectDevice calls post their work to the UserPackageReceiver handler. The try*
 * methods refuse to run on the main thread and report through ErrorConst rather than throwing.
 */
public class CloudControlService extends BaseControlService {

    /**
     * Passes each cloud event to the current callback and drops it when none is set. Only
     * connection-state changes are also recorded, so getConnectionState shows the latest reported
     * state even without a callback.
     */
    CloudListener cloudListener = new CloudListener() {
        @Override
        public void onConnectionStateChanged(CloudConnectionStateConst state) {
            setConnectionState(state);
            if (callback != null) {
                callback.onConnectionStateChanged(connectionState);
            }
        }

        @Override
        public void onDeviceDeleted(String deviceId) {
            if (callback != null) {
                callback.onDeviceDeleted(deviceId);
            }
        }

        @Override
        public void onDeviceStatus(String deviceId, String status, String result) {
            if (callback != null) {
                callback.onDeviceStatus(deviceId, status, result);
            }
        }

        @Override
        public void onDeviceAttribute(String deviceId, String attribute) {
            if (callback != null) {
                callback.onDeviceAttribute(deviceId, attribute);
            }
        }

        @Override
        public void onDeviceConnected(String deviceId) {
            if (callback != null) {
                callback.onDeviceConnected(deviceId);
            }
        }

        @Override
        public void onDeviceListReceived(List<CloudDeviceInfo> devInfoList) {
            if (callback != null) {
                callback.onDeviceListReceived(devInfoList);
            }
        }
    };

    /**
     * Set to unconnected by the constructor and changed afterwards only by cloudListener. It is
     * separate from the lifecycle state field, so a stopped or deleted module keeps whatever the
     * last event reported.
     */
    private CloudConnectionStateConst connectionState;
    /**
     * The only receiver of forwarded events. setCallback replaces it, and setting null stops
     * forwarding.
     */
    private CloudCallback callback;

    /**
     * Holder idiom: the instance is built on the first call to checkAppConfig, and class
     * initialization ensures the constructor, with its protocol and listener registration, runs
     * once across threads.
     */
    private static class ServiceHolder {
        private static CloudControlService instance = new CloudControlService();
    }

    public static CloudControlService checkAppConfig() {
        return ServiceHolder.instance;
    }

    private CloudControlService() {
        setConnectionState(CloudConnectionStateConst.CLOUD_CONNECTION_STATE_UNCONNECTED);

        wrapper = CloudControlWrapper.getInstance();

        worker = new HandlerWorker();

        //注册报文
        ControlCloudProtocol.register();

        CloudListenerRegistry.getInstance().registerListener(cloudListener);

    }

    /**************************************************************************************************************************/
    //模块进程管理
    /**************************************************************************************************************************/
    enum ControlState {
        /**
         * tryStart needs ALREADY_CREATE, tryStop needs ALREADY_START and tryDelete needs
         * ALREADY_STOP. create sets ALREADY_CREATE whenever isModuleStarted is false, which
         * includes after stop or delete.
         */
        ALREADY_CREATE, ALREADY_START, ALREADY_STOP, ALREADY_DELETE,
    }

    /**
     * Null until create succeeds. In that case tryStart, tryStop and tryDelete all fail their
     * state checks.
     */
    private ControlState state;

    private CloudControlWrapper wrapper;

    @Override
    protected boolean isGatewayStateValid(int gatewayState) {
        Logger.debug("This is CloudControlService, to is %d", gatewayState);
        // Only a gateway state equal to 1 is accepted; any other value is rejected.
        return 1 == gatewayState;
    }

    private void setConnectionState(CloudConnectionStateConst state) {
        this.connectionState = state;
    }

    public CloudConnectionStateConst getConnectionState() {
        return this.connectionState;
    }

    public void setCallback(CloudCallback cb) {
        this.callback = cb;
    }

    /**
     * Returns OK without calling native code when the module is already created or started.
     * Otherwise it reads the app id from the context, runs the native create, and on success marks
     * the state created and goes straight into tryStart, so the value returned is the start
     * result. Called on the main thread, create leaves the module created but not started and
     * returns the main-thread error, because tryStart rejects that thread.
     */
    public ErrorConst create(String sessionId, String guid, int timestamp) {

        if (isModuleStarted()) {
            Logger.debug("CloudControlService create already create");
            return ErrorConst.RET_USDK_OK;
        }

        String appId = AppUtil.getAppId(getContext());

        Logger.debug("CloudControlService create(%s,%s,%s,%d)", appId, sessionId, guid, (timestamp));
        int ret = wrapper.create(appId, sessionId, guid, (timestamp));
        Logger.debug("CloudControlService create(%s,%s,%s,%d) ret %d.", appId, sessionId, guid, (timestamp), ret);

        // The state stays unchanged on a native error, so calling create again repeats the native
        // create.
        if (ret != 0) {
            return ErrorConst.getErrorConstById(ret);
        }

        state = ControlState.ALREADY_CREATE;

        return tryStart();
    }


    /**
     * Runs tryDelete on the UserPackageReceiver handler and reports its ErrorConst through
     * callbackWithError. With a null callback only a log line is written, and the delete still
     * runs.
     */
    public void userDelete(final ResultCallback callback) {

        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst result = tryDelete();
                if (callback == null) {
                    Logger.info("userDelete callback is null,so give up this callback.");
                } else {
                    callbackWithError(result, callback);
                }

            }

        });

    }

    private ErrorConst tryDelete() {

        // Deletion is allowed only from the stopped state. A module that is created, started,
        // never created or already deleted gets ERR_MODULE_STOPPED.
        if (this.state != ControlState.ALREADY_STOP) {
            return ErrorConst.ERR_MODULE_STOPPED;
        }

        // This check comes after the state test, so a wrong state is reported ahead of the
        // main-thread error.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDelete error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.debug("CloudControlService tryDelete");
        // The native delete returns nothing, so from here the state always becomes deleted and the
        // result is OK.
        wrapper.userDelete();
        Logger.debug("CloudControlService tryDelete ret <void>.");

        state = ControlState.ALREADY_DELETE;

        return ErrorConst.RET_USDK_OK;
    }

    /**
     * Same handler pattern as userDelete, running tryStart instead.
     */
    public void userStart(final ResultCallback callback) {

        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst result = tryStart();
                if (callback == null) {
                    Logger.info("userStart callback is null,so give up this callback.");
                } else {
                    callbackWithError(result, callback);
                }

            }
        });

    }

    private ErrorConst tryStart() {

        // Any state other than created, including already started, gets ERR_MODULE_UNSTARTED.
        if (this.state != ControlState.ALREADY_CREATE) {
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStart error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.debug("CloudControlService tryStart.");
        int ret = wrapper.userStart();
        Logger.debug("CloudControlService tryStart ret %d.", ret);

        ErrorConst result = ErrorConst.getErrorConstById(ret);
        // The state moves on only when the native code maps to RET_USDK_OK. On failure it stays
        // created, so a later userStart can try again.
        if (result == ErrorConst.RET_USDK_OK) {
            state = ControlState.ALREADY_START;
        }

        return result;
    }

    /**
     * Same handler pattern as userDelete, running tryStop instead.
     */
    public void userStop(final ResultCallback callback) {

        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst result = tryStop();
                if (callback == null) {
                    Logger.info("userStop callback is null,so give up this callback.");
                } else {
                    callbackWithError(result, callback);
                }

            }
        });

    }

    private ErrorConst tryStop() {

        // Stopping needs the started state. Anything else, including a module that is already
        // stopped, gets ERR_MODULE_STOPPED.
        if (this.state != ControlState.ALREADY_START) {
            return ErrorConst.ERR_MODULE_STOPPED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryStop error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.debug("CloudControlService tryStop");
        int ret = wrapper.userStop();
        Logger.debug("CloudControlService tryStop ret %d.", ret);

        ErrorConst result = ErrorConst.getErrorConstById(ret);
        // After a native failure the state stays started, so userStop can be retried and device
        // calls still pass their started check.
        if (result == ErrorConst.RET_USDK_OK) {
            state = ControlState.ALREADY_STOP;
        }

        return result;
    }

    /**
     * Posts tryConnectDevice to the UserPackageReceiver handler and reports the result the same
     * way as userDelete.
     */
    public void connectDevice(final String deviceId, final String token, final boolean keepConnect, final ResultCallback callback) {

        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {

                ErrorConst result = tryConnectDevice(deviceId, token, keepConnect);
                if (callback == null) {
                    Logger.info("connectDevice callback is null,so give up this callback.");
                } else {
                    callbackWithError(result, callback);
                }

            }
        });

    }

    /**
     * Checks run in this order: started state, not the main thread, device found by getDevice, not
     * a sub-device. A device already marked connected returns OK without a native login, and its
     * auto-connect flag is then left unchanged by keepConnect.
     */
    protected ErrorConst tryConnectDevice(String deviceId, String token, boolean keepConnect) {

        if (this.state != ControlState.ALREADY_START) {
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        ControlDevice device = getDevice(deviceId);
        if (device == null) {
            Logger.error("try to connect a not find device<id=%s>!!", deviceId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        if (device.isSubDevice()) {
            Logger.error("try to connect a sub device<id=%s, sub=%d>!!", deviceId, device.getSubDeviceInfo().getSubId());
            return ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        }

        // Locking the device object serializes this with getErrorByDevice, so a concurrent connect
        // and disconnect cannot interleave between reading and setting the connected flag.
        synchronized (device) {
            if (device.isConnected()) {
                Logger.debug("try connect connected device id : %s, return ok", deviceId);
                return ErrorConst.RET_USDK_OK;
            }
            device.setAutoConnect(keepConnect);

            Logger.debug("CloudControlService tryConnectDevice(%s,%s).", deviceId, token);
            int ret = wrapper.devLogin(deviceId, token);
            Logger.debug("CloudControlService tryConnectDevice(%s,%s) ret %d.", deviceId, token, ret);

            // Only an exact OK code marks the device connected. Any other code is mapped to its
            // ErrorConst and the flag stays false.
            if (ret == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(true);
            }

            return ErrorConst.getErrorConstById(ret);
        }

    }

    @Override
    protected ErrorConst getErrorByDevice(String deviceId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDisConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        ControlDevice device = getDevice(deviceId);
        if (device == null) {
            Logger.error("try to disconnect a not find device<id=%s>!!", deviceId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        if (device.isSubDevice()) {
            Logger.error("try to disconnect a sub device<id=%s, sub=%d!!", deviceId, device.getSubDeviceInfo().getSubId());
            return ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        }

        synchronized (device) {
            if (!(device.isConnected())) {
                Logger.debug("try disconnect un connect device id : %s, return ok", deviceId);
                return ErrorConst.RET_USDK_OK;
            }

            // Once the module is deleted, the native logout is skipped and the device is only
            // marked disconnected, so this call still returns OK.
            if (ControlState.ALREADY_DELETE == this.state) {
                device.setConnected(false);
                return ErrorConst.RET_USDK_OK;
            }

            Logger.debug("CloudControlService tryDisConnectDevice(%s)", deviceId);
            int ret = wrapper.devLogout(deviceId);
            Logger.debug("CloudControlService tryDisConnectDevice(%s) ret %d.", deviceId, ret);

            // Same rule as login: the flag is cleared only on an exact OK code.
            if (ret == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(false);
            }

            return ErrorConst.getErrorConstById(ret);
        }
    }

    @Override
    protected ControlDevice createSubDevice(ControlDevice device, int subId) {
        // Assumes every device handled by this service is a CloudDevice; any other type throws
        // ClassCastException. The base class attaches the new sub-device to its parent.
        return ((CloudDevice) device).createSubDevice(subId);
    }

    @Override
    protected int getProtocolType() {
        return 1;
    }

    /**
     * Hands the read to the base class with this service's wrapper as the sender; results arrive
     * through readCallback.
     */
    public void sendControlData(String deviceId, String productKey, int modeId, String data, AttributeReadCallback readCallback, OperationLogListener logger) {

        readDeviceAttribute(wrapper, deviceId, productKey, modeId, data, readCallback, logger);

    }

    /**
     * Same hand-off for writes, with the outcome reported to statusCallback.
     */
    public void sendDeviceRequest(String deviceId, String productKey, String type, int modeId, String reqData, ResultCallback statusCallback, OperationLogListener logger) {

        writeDeviceAttribute(wrapper, deviceId, productKey, type, modeId, reqData, statusCallback, logger);

    }

    /**
     * Batch form: the OperArg list, timeout and trace facade go to execDeviceOperation together
     * with the wrapper.
     */
    public void sendBatchRequest(String deviceId, String productKey, ArrayList<OperArg> args, int timeout, TraceFacade facade, ResultCallback callback) {

        execDeviceOperation(wrapper, deviceId, productKey, args, timeout, facade, callback);

    }

    /**
     * On a ThreadPool thread, always answers ERR_USDK_NOT_SUPPORT together with the message field
     * of a new DeviceResult.
     */
    public void getDeviceBindInfo(String deviceId, String productKey, int initType, String customData, int frequency, ProtocolType protocolType, final BindInfoCallback callback, OperationLogListener logger) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                DeviceResult result = new DeviceResult();
                result.error = ErrorConst.ERR_USDK_NOT_SUPPORT;
                if (callback != null) {
                    callback.onResult(result.error, result.message);
                } else {
                    Logger.warn("getDeviceBindInfo callback is null,so give up callback");
                }
            }
        });
    }

    /**
     * Always reports ERR_USDK_DEVICE_NOT_LOCAL, from a pool thread.
     */
    public void checkDeviceLocal(final ResultCallback callback) {
        ThreadPool.getInstance().execute(new Runnable() {

            public void run() {
                callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL, callback);
            }
        });
    }

    public long getHandle() {
        // The same handle is stored in HandleRegistry each time the wrapper's create runs.
        return wrapper.getHandle();
    }

    @Override
    protected boolean isModuleStarted() {
        // True for created or started. A null, stopped or deleted state counts as not started,
        // which lets create run again.
        return ControlState.ALREADY_CREATE == state || ControlState.ALREADY_START == state;
    }

}
