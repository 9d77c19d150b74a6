/*
 * Singleton control service for noumenon devices. It turns connect and disconnect into
 * NoumenonDeviceReq messages, and read, write and operation calls into the base service's helpers,
 * all sent through NativeService with from set to 3. Responses come back through a RequestSender
 * callback, where a success code updates the device's connected flag before the caller's callback
 * is posted to the ThreadPool. Connect, disconnect, bind-info and not-local results reach the
 * caller from a pool thread. Bind info is not supported, and local operations are reported as not
 * local.
 */
package com.galdarix.uhome.control.noumenon.servicve;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.library.common.thread.Worker;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.transport.RequestSender;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.result.BindInfoResult;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.noumenon.device.NoumenonDevice;
import com.galdarix.uhome.control.noumenon.protocol.NoumenonProtocolRegistry;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceAttrReadReq;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceAttrWriteReq;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceOperReq;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceReq;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;

public class NoumenonControlService extends BaseControlService {
    /**
     * The NativeService singleton that every request from this service is sent with.
     */
    private NativeService nativeService = NativeService.getInstance();

    public NoumenonControlService() {
        // worker is inherited from the base service; registering protocols here ties them to the
        // creation of the singleton that each NoumenonDevice uses.
        worker = new Worker();
        NoumenonProtocolRegistry.registerProtocols();
    }


    @Override
    protected boolean isGatewayStateValid(int state) {
        Logger.logI("This is NoumenonControlService, to is %d", state);
        // Only gateway state 3 is accepted; any other value counts as invalid.
        return 3 == state;
    }


    /**
     * Calls initProfile only while the inherited context field is null; each NoumenonDevice
     * constructor calls this.
     */
    public void initialize(Context context) {
        if (this.context == null) {
            initProfile(context);
        }
    }

    @Override
    protected boolean isModuleStarted() {
        return true;
    }

    @Override
    protected ErrorConst getErrorByDevice(String deviceId) {
        return null;
    }

    private static class ControlServiceHolder {
        /**
         * Created on the first checkAppConfig call and shared by all NoumenonDevice instances.
         */
        private static NoumenonControlService instance = new NoumenonControlService();
    }

    public static NoumenonControlService checkAppConfig() {
        return ControlServiceHolder.instance;
    }

    @Override
    protected ControlDevice createSubDevice(ControlDevice parentDevice, int id) {
        // Assumes the parent is a NoumenonDevice; any other ControlDevice makes the cast throw
        // ClassCastException.
        NoumenonDevice darkDevice = (NoumenonDevice) parentDevice;
        NoumenonDevice device = darkDevice.copyForSub(darkDevice, id);
        device.setSubId(id);
        return device;
    }

    @Override
    protected DeviceAttrReadReq createReadRequest() {
        NoumenonDeviceAttrReadReq req = new NoumenonDeviceAttrReadReq();
        // Every request factory here sets from to 3, the same value that connect and disconnect
        // use.
        req.setFrom(3);
        return req;
    }

    /**
     * Hands nativeService to the base helper as the sender; the value a NoumenonDevice passes as
     * retry arrives here as timeout.
     */
    public void readAttribute(String deviceId, String attrName, int timeout, String property, AttributeReadCallback callback, OperationLogListener operLogListener) {
        readDeviceAttribute(nativeService, deviceId, attrName, timeout, property,
                callback, operLogListener);
    }

    @Override
    protected DeviceAttrWriteReq createWriteRequest() {
        NoumenonDeviceAttrWriteReq req = new NoumenonDeviceAttrWriteReq();
        req.setFrom(3);
        return req;
    }

    public void writeAttribute(String deviceId, String attrName, String attrValue, int timeout, String property, ResultCallback callback, OperationLogListener operLogListener) {
        writeDeviceAttribute(nativeService, deviceId, attrName, attrValue, timeout, property,
                callback, operLogListener);
    }

    @Override
    protected DeviceOperReq createOperRequest() {
        NoumenonDeviceOperReq req = new NoumenonDeviceOperReq();
        req.setFrom(3);
        return req;
    }

    public void execOperation(String deviceId, String operation, ArrayList<OperArg> operParams, int timeout, TraceFacade traceLog, ResultCallback callback) {
        execDeviceOperation(nativeService, deviceId, operation, operParams, timeout, traceLog, callback);
    }


    public void getBindInfo(String deviceId, String attrName, int timeout, String property, int flag,
                                        ProtocolType protocolType, final BindInfoCallback callback, OperationLogListener operLogListener) {
        // The arguments other than the callback are unused; the answer is ERR_USDK_NOT_SUPPORT
        // with whatever bindInfo a fresh BindInfoResult holds, delivered on a pool thread.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                BindInfoResult result = new BindInfoResult();
                result.error = ErrorConst.ERR_USDK_NOT_SUPPORT;
                if (callback != null) {
                    callback.onResult(result.error, result.bindInfo);
                } else {
                    Logger.logW("getDeviceBindInfo callback is null,so give up callback");
                }
            }
        });
    }

    public void notifyDeviceNotLocal(final ResultCallback callback) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Posted to the pool so the caller's callback does not run inside the caller's own
                // call.
                NoumenonControlService.this.callbackWithError(ErrorConst.ERR_USDK_DEVICE_NOT_LOCAL, callback);
            }
        });
    }

    public void connectDevice(final String deviceId, final boolean deepSleep, final ResultCallback callback) {
        // true selects the connect checks in prepareConnection.
        final ErrorConst errorConst = prepareConnection(deviceId, deepSleep, true);
        if (errorConst != ErrorConst.RET_USDK_OK) {
            if (callback != null) {
                // Errors are delivered on a pool thread, as responses are, so callers see one
                // threading model.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(errorConst);
                    }
                });
            } else {
                Logger.logW("connectDevice callback is null,so give up callback");
            }
            return;
        }
        NoumenonDeviceReq req = new NoumenonDeviceReq();
        try {
            req.setNativeSender(nativeService);
            req.setDevId(deviceId);
            // Type 0 asks for a connection; disconnectDevice sends the same request with type 1.
            req.setType(0);
            req.setFrom(3);
        } catch (Exception e) {
            Logger.logD("connectDevice Error" + e.getMessage());
            if (callback != null) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(ErrorConst.ERR_USDK_INVALID_PARAM);
                    }
                });
            } else {
                Logger.logW("connectDevice callback is null,so give up callback");
            }
            return;
        }
        // The ResponseCallback receives the parsed BasicResp, and its error number decides the
        // result.
        RequestSender.getInstance().send(req, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                // The connected flag is set before the callback is posted, so a caller that checks
                // the device in its callback already sees it connected; if getDevice finds no
                // device, only the callback runs.
                if (ErrorConst.getErrorConstById(resp.getErrNo()) == ErrorConst.RET_USDK_OK) {
                    ControlDevice device = NoumenonControlService.this.getDevice(deviceId);
                    if (device != null) {
                        device.setConnected(true);
                    }
                }
                if (callback != null) {
                    Logger.logI("NativeService connectDevice resp : " + resp.toString());
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ErrorConst.getErrorConstById(resp.getErrNo()));
                        }
                    });
                } else {
                    Logger.logW("connectDevice callback is null,so give up callback");
                }
            }
        });
    }

    /**
     * Returns ERR_USDK_DEVICE_NOT_FOUND when no device is registered under the id and RET_USDK_OK
     * in every other case; isTryConnected true selects the connect checks, false the disconnect
     * checks.
     */
    protected ErrorConst prepareConnection(String deviceId, boolean deepSleep,
                                         boolean isTryConnected) {
        final ErrorConst errorConst;
        ControlDevice device = getDevice(deviceId);

        if (device == null) {
            errorConst = ErrorConst.ERR_USDK_DEVICE_NOT_FOUND;
            Logger.logD("try to connect a not find device<id=%s>!!", deviceId);
            return errorConst;
        }

        if (isTryConnected) {
            if (device.isConnected()) {
                Logger.logI("try connect connected device id : %s, return ok", deviceId);
                return ErrorConst.RET_USDK_OK;
            }

            // deepSleep is stored only for a device that is not yet connected.
            device.setDeepSleep(deepSleep);
        } else {
            if (!device.isConnected()) {
                Logger.logI("try disconnect device id : %s, return ok", deviceId);
                return ErrorConst.RET_USDK_OK;
            }
        }

        return ErrorConst.RET_USDK_OK;
    }

    @Override
    public void disconnectDevice(final String deviceId, final ResultCallback callback) {
        // With both flags false, deepSleep is not touched and the disconnect checks run.
        final ErrorConst errorConst = prepareConnection(deviceId, false, false);
        if (errorConst != ErrorConst.RET_USDK_OK) {
            if (callback != null) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(errorConst);
                    }
                });
            } else {
                Logger.logW("disConnectDevice callback is null,so give up callback");
            }
            return;
        }
        NoumenonDeviceReq req = new NoumenonDeviceReq();
        try {
            req.setNativeSender(nativeService);
            req.setDevId(deviceId);
            req.setType(1);
            req.setFrom(3);
        } catch (Exception e) {
            Logger.logD("disConnectDevice Error" + e.getMessage());
            if (callback != null) {
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(ErrorConst.ERR_USDK_INVALID_PARAM);
                    }
                });
            } else {
                Logger.logW("disConnectDevice callback is null,so give up callback");
            }
            return;
        }
        // Response handling mirrors connectDevice: the device state changes first on success, then
        // the callback is posted with the mapped error.
        RequestSender.getInstance().send(req, new ResponseCallback() {
            @Override
            public void onResponse(BasicResp resp) {
                if (ErrorConst.getErrorConstById(resp.getErrNo()) == ErrorConst.RET_USDK_OK) {
                    ControlDevice device = NoumenonControlService.this.getDevice(deviceId);
                    if (device != null) {
                        // resetState comes first and setConnected(false) second, so the flag ends
                        // up false whatever resetState does to it.
                        device.resetState();
                        device.setConnected(false);
                    }
                }
                if (callback != null) {
                    Logger.logI("NativeService disConnectDevice resp : " + resp.toString());
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(ErrorConst.getErrorConstById(resp.getErrNo()));
                        }
                    });
                } else {
                    Logger.logW("disConnectDevice callback is null,so give up callback");
                }
            }
        });
    }
}
