/*
 * Singleton service that owns the lifecycle of the local native module and the per-device login
 * state. init creates the module, and the connected flag records whether that succeeded; the
 * connect, gateway and bind paths check that flag first and report module-unstarted when it is
 * false. Connect runs on the UserPackageReceiver handler and delete on a serial worker, and both
 * refuse to run on the main looper. Attribute, operation, gateway and bind calls send requests
 * through LocalControlProxy, and results reach callers through callbacks.
 */
package com.galdarix.uhome.control.local.service;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.transport.RequestSender;
import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.base.util.PathUtils;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.json.req.DeviceBindInfoReq;
import com.galdarix.uhome.control.base.json.req.DeviceSetGatewayReq;
import com.galdarix.uhome.control.base.json.resp.DeviceBindInfoResp;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.result.BindResult;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.base.service.UserIdListener;
import com.galdarix.uhome.control.local.device.LocalDevice;
import com.galdarix.uhome.control.local.event.LocalEventListener;
import com.galdarix.uhome.control.local.event.LocalEventManager;
import com.galdarix.uhome.control.local.json.ControlLocalProtocol;
import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.SerialExecutor;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class LocalControlService extends BaseControlService {

    /**
     * Registered with LocalEventManager in the constructor; it overrides no methods.
     */
    LocalEventListener eventListener = new LocalEventListener() {
    };

    /**
     * Joined to the app data directory to build the key path handed to the native user update.
     */
    private static String keyFileName = "localkey";

    private LocalControlProxy nativeBridge = LocalControlProxy.getInstance();
    /**
     * True only after the native create call returned 0; isModuleStarted reads it and deleteNative
     * clears it.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    public static LocalControlService checkAppConfig() {
        return ServiceHolder.INSTANCE;
    }

    private static class ServiceHolder {
        private static LocalControlService INSTANCE = new LocalControlService();
    }

    /**
     * The constructor runs once, for the singleton, so the protocol registration and the event
     * listener happen once; the serial worker runs delete tasks one after another.
     */
    private LocalControlService() {
        worker = new SerialExecutor();
        ControlLocalProtocol.register();
        LocalEventManager.getInstance().addListener(eventListener);
    }

    @Override
    protected boolean isGatewayStateValid(int state) {
        Logger.debug("This is LocalControlService,  is %d", state);
        // Only the state value 2 counts as valid here.
        return 2 == state;
    }

    public void init(Context context) {
        // Setup runs only while no context is stored; deleteNative resets the context to null, so
        // a later init runs setup again, including another key path listener registration.
        if (this.context == null) {
            initProfile(context);
            createNative();
            registerLocalKeyPath();
        }
    }

    private void registerLocalKeyPath() {
        UserIdListener.register(new UserIdListener() {
            @Override
            public void onUserIdChanged(long userId) {
                // After deleteNative clears the context, user changes are ignored until init runs
                // again.
                if (context == null) {
                    return;
                }

                String localKeyPath = PathUtils.getDataDir(context).getPath() + "/" + keyFileName;
                Logger.debug("localKeyPath = " + localKeyPath);
                nativeBridge.updateUser( userId, localKeyPath);
            }
        });
    }

    /**
     * Synchronized with deleteNative so create and destroy cannot interleave; a call while started
     * returns OK without touching native code. A native return of 0 sets the started flag, and any
     * other value leaves it false and is mapped to an ErrorConst.
     */
    private synchronized ErrorConst createNative() {
        if (isModuleStarted()) {
            Logger.debug("LocalControlService create already create");
            return ErrorConst.RET_USDK_OK;
        }
        Logger.debug("LocalControlService create ");
        int ret = nativeBridge.createNative();
        Logger.debug("LocalControlService create ret %d.", ret);
        connected.set(0 == ret);
        return ErrorConst.getErrorConstById(ret);
    }

    public void delete(final ResultCallback callback) {
        // Deletion leaves the caller's thread for the serial worker, and the result is then handed
        // to the callback executor; with a null callback the deletion still happens and only the
        // report is skipped.
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ErrorConst err = deleteNative();
                if(null == callback) {
                    Logger.warn("localDelete callback is null,so give up this callback.");
                    return;
                }

                ThreadPool.callbackExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(err);
                    }
                });
            }
        });

    }

    /**
     * Deleting a module that is not started returns OK. On the main looper it refuses and leaves
     * the module running. The native module is destroyed before the flag and context are cleared.
     */
    private synchronized ErrorConst deleteNative() {
        if (!isModuleStarted()) {
            Logger.debug("LocalControlService tryDelete already not create");
            return ErrorConst.RET_USDK_OK;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDelete error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        Logger.debug("LocalControlService tryDelete");
        nativeBridge.destroy();
        Logger.debug("LocalControlService tryDelete ret <void>.");
        connected.set(false);
        context = null;
        return ErrorConst.RET_USDK_OK;
    }

    public void connectDevice(final String devId,
                              final String mac,
                              final String ip,
                              final int port,
                              final int gatewayPort,
                              final ProtocolType protocolType,
                              final String pTokenA,
                              final int security,
                              final boolean subscribe,
                              final ResultCallback callback) {
        // Work is posted to the UserPackageReceiver handler, so connectDevice returns at once; if
        // that handler's thread is the main looper, tryConnectDevice returns the main-thread
        // error.
        UserPackageReceiver.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ErrorConst err = tryConnectDevice(devId, mac, ip, port, gatewayPort, protocolType, pTokenA, security, subscribe);
                if(null == callback) {
                    Logger.warn("connectDevice callback is null,so give up this callback.");
                    return;
                }

                callbackWithError(err, callback);
            }
        });
    }

    /**
     * Checks run in a fixed order, module started, not on the main looper, device registered, not
     * a sub device, and each failure returns its own error without calling native code.
     */
    protected ErrorConst tryConnectDevice(String devId, String mac, String ip, int port, int gatewayPort,
                                          ProtocolType protocolType, String pTokenA, int security, boolean subscribe) {
        if (!isModuleStarted()) {
            return ErrorConst.ERR_MODULE_UNSTARTED;
        }

        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        ControlDevice device = this.getDevice(devId);
        if (null == device) {
            Logger.error("try to connect a not find device<id=%s>!!", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        if (device.isSubDevice()) {
            Logger.error("try to connect a sub device<id=%s, sub=%d>!!", devId, device.getSubDeviceInfo().getSubId());
            return ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        }

        // Locking on the device makes the connected check, the native login and the flag update
        // one step for that device, so two concurrent connects cannot both log in.
        synchronized (device) {
            if (device.isConnected()) {
                Logger.debug("try connect connected device id : %s, return ok", devId);
                return ErrorConst.RET_USDK_OK;
            }

            // Subscribe is stored even when the login that follows fails.
            device.setSubscribe(subscribe);

            String token = "";
            if (pTokenA != null) {
                token = pTokenA;
            }
            // the token is a credential, only its presence is logged
            String maskedToken = token.isEmpty() ? "" : "******";
            Logger.debug("LocalControlService tryConnectDevice(%s,%s,%s,%d,%s,%s).", devId, mac, ip, port, protocolType, maskedToken);
            // The protocol is passed by its enum name, such as DEV_PROT_EPP, so protocolType must
            // be non-null here.
            int ret = nativeBridge.login(devId, mac, ip, port, gatewayPort, protocolType.name(), token, security);
            Logger.debug("LocalControlService tryConnectDevice(%s,%s,%s,%d,%s,%s) ret %d.", devId, mac, ip, port, protocolType, maskedToken, ret);
            // Only a return equal to the OK error id marks the device connected; any other code is
            // mapped and returned with the flag left false.
            if ( ret == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(true);
            }
            return ErrorConst.getErrorConstById(ret);
        }
    }

    @Override
    protected ErrorConst getErrorByDevice(String devId) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            Logger.error("tryDisConnectDevice error, this thread is UI Thread!");
            return ErrorConst.ERR_USDK_RUN_TIME_CONSUMING_OPERATION_ON_MAIN_THREAD;
        }

        ControlDevice device = this.getDevice(devId);
        if (null == device) {
            Logger.error("try to disconnect a not find device<id=%s>!!", devId);
            return ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
        }

        if (device.isSubDevice()) {
            Logger.error("try to disconnect a sub device<id=%s, sub=%d>!!", devId, device.getSubDeviceInfo().getSubId());
            return ErrorConst.ERR_USDK_SUBDEVICE_DO_NOT_NEED_CONNECT;
        }

        // A device not marked connected returns OK. When the module is no longer started, the flag
        // is cleared without a native logout, so devices left connected across a delete read as
        // disconnected.
        synchronized (device) {
            if (!device.isConnected()) {
                Logger.debug("try disconnect un connect device id : %s, return ok", devId);
                return ErrorConst.RET_USDK_OK;
            }

            if(!isModuleStarted()){
                device.setConnected(false);
                return ErrorConst.RET_USDK_OK;
            }


            Logger.debug("LocalControlService tryDisConnectDevice(%s)", devId);
            int ret = nativeBridge.logout(devId);
            Logger.debug("LocalControlService tryDisConnectDevice(%s) ret %d.", devId, ret);
            // After a failed logout the device stays marked connected.
            if (ret == ErrorConst.RET_USDK_OK.getErrorId()) {
                device.setConnected(false);
            }
            return ErrorConst.getErrorConstById(ret);
        }
    }

    @Override
    protected ControlDevice createSubDevice(ControlDevice device, int subId) {
        // Copies the parent with the new sub id; every device handled here must be a LocalDevice,
        // or the cast throws.
        return ((LocalDevice)device).copyWithSubId((LocalDevice)device, subId);
    }

    @Override
    protected boolean isModuleStarted() {
        return connected.get();
    }

    @Override
    protected int getProtocolType() {
        return 2;
    }

    public void readAttribute(String devId, String attrArrays, int downLoadTime, String updateTime, final AttributeReadCallback callback, OperationLogListener listener) {
        // The base class does the work with nativeBridge as the sender, so these requests go
        // through the local native layer; writeAttribute and execDeviceOperation below delegate
        // the same way.
        readDeviceAttribute(nativeBridge, devId, attrArrays, downLoadTime, updateTime, callback, listener);
    }

    public void writeAttribute(String controlDevId, String devId, String attributeName, int modify, String value, ResultCallback resultCallback, OperationLogListener listener){
        writeDeviceAttribute(nativeBridge, controlDevId, devId, attributeName, modify, value, resultCallback, listener);
    }

    public void execDeviceOperation(String controlDevId, String commandId, ArrayList<OperArg> args,
                                    int timeout, final TraceFacade traceAPI, final ResultCallback resultCallback) {
        execDeviceOperation(nativeBridge, controlDevId, commandId, args, timeout, traceAPI, resultCallback);
    }

    public void setDeviceGatewayAndPort(final String devId, String ip, int port, final String strGateway, final int intPort, int security,
                                        final ResultCallback callback) {
        if (!isModuleStarted()) {
            callbackWithError(ErrorConst.ERR_MODULE_UNSTARTED, callback);
            return;
        }

        // The gateway must be 1 to 64 characters: null, an empty string or a 65-character value
        // all get invalid-param through the callback without any request being sent.
        if ((strGateway != null) && (strGateway.length() > 0) && (strGateway.length() <= 64)) {
            DeviceSetGatewayReq devSetGatewayReq = new DeviceSetGatewayReq();
            try {
                devSetGatewayReq.setNativeSender(nativeBridge);
                devSetGatewayReq.setDevId(devId);
                devSetGatewayReq.setIp4hostaddress(ip);
                devSetGatewayReq.setPort(port);
                devSetGatewayReq.setGateway(strGateway);
                devSetGatewayReq.setGatewayport(intPort);
                devSetGatewayReq.setSecurity(security);
                RequestSender.getInstance().send(devSetGatewayReq, new ResponseCallback() {
                    @Override
                    public void onResponse(BasicResp basicResp) {
                        // The response's error number is mapped to an ErrorConst and reported; the
                        // request carries the device's resolved port and the new gateway port as
                        // separate fields.
                        callbackWithError(ErrorConst.getErrorConstById(basicResp.getErrNo()), callback);
                    }
                });
            } catch (IllegalArgumentException e) {
                // A setter that rejects a value throws IllegalArgumentException, which is reported
                // as invalid-param.
                Logger.error("trySetDeviceGatewayAndPort error:" + e.getMessage());
                callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
            }

        } else {
            callbackWithError(ErrorConst.ERR_USDK_INVALID_PARAM, callback);
        }
    }

    public void bindDevice(final String devId, final String ip, final int port, final String token, final int security, final ProtocolType protocolType, final BindInfoCallback bindCallback, final OperationLogListener listener) {
        // One result object is shared by every branch below; each branch sets errorCode just
        // before reporting, and bindInfoModel is set only on a successful response.
        final BindResult bindInfo = new BindResult();

        // Validation order: module started, then a non-empty ip (else not-supported), then a token
        // of 1 to 32 characters (else invalid-param, so a 33-character token fails). Each failure
        // is queued on the callback executor, where a null callback is skipped.
        if (!isModuleStarted()) {
            ThreadPool.callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if(bindCallback == null) return;
                    bindInfo.errorCode = ErrorConst.ERR_MODULE_UNSTARTED;
                    bindCallback.onResult(bindInfo.errorCode, bindInfo.bindInfoModel);
                }
            });
            return;
        }
        if ((ip == null) || (ip.equals(""))) {
            ThreadPool.callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if(bindCallback == null) return;
                    bindInfo.errorCode = ErrorConst.ERR_USDK_NOT_SUPPORT;
                    bindCallback.onResult(bindInfo.errorCode, bindInfo.bindInfoModel);
                }
            });
            return;
        } else if((TextUtils.isEmpty(token)) || (token.length() > 32)) {
            ThreadPool.callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if(bindCallback == null) return;
                    bindInfo.errorCode = ErrorConst.ERR_USDK_INVALID_PARAM;
                    bindCallback.onResult(bindInfo.errorCode, bindInfo.bindInfoModel);
                }
            });
            return;
        }

        DeviceBindInfoReq req = new DeviceBindInfoReq();
        try {
            req.setNativeSender(nativeBridge);
            req.setDevId(devId);
            req.setIp4hostaddress(ip);
            req.setPort(port);
            req.setToken(token);
            req.setSecurity(security);
            // A null protocol is sent as DEV_PROT_EPP.
            req.setDevProtocolType(protocolType == null? ProtocolType.DEV_PROT_EPP.name() : protocolType.name());

            // The listener sees the start just before sending and the end inside the response,
            // before the callback is queued.
            if(listener != null) {
                listener.onRequestStart();
            }
            RequestSender.getInstance().send(req, new ResponseCallback() {
                @Override
                public void onResponse(BasicResp basicResp) {
                    bindInfo.errorCode = ErrorConst.getErrorConstById(basicResp.getErrNo());
                    if(bindInfo.errorCode == ErrorConst.RET_USDK_OK) {
                        // The cast relies on RequestSender delivering a DeviceBindInfoResp for a
                        // successful bind request.
                        DeviceBindInfoResp bindInfoResp = (DeviceBindInfoResp) basicResp;
                        bindInfo.bindInfoModel = bindInfoResp.getInfo();
                    }

                    if(listener != null) {
                        // On failure the listener gets the raw error number together with the
                        // model as BindResult created it.
                        listener.onRequestEnd(basicResp.getErrNo(), bindInfo.bindInfoModel);
                    }

                    ThreadPool.callbackExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            if(bindCallback == null) return;
                            bindCallback.onResult(bindInfo.errorCode, bindInfo.bindInfoModel);
                        }
                    });

                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is reported as invalid-param.
            ThreadPool.callbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    if(bindCallback == null) return;
                    bindInfo.errorCode = ErrorConst.ERR_USDK_INVALID_PARAM;
                    bindCallback.onResult(bindInfo.errorCode, bindInfo.bindInfoModel);
                }
            });
        }
    }
}
