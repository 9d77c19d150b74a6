/*
 * Public singleton API for BLE device search and network configuration. Construction initialises
 * the HAL router, registers the protocol classes and subscribes an event listener that passes each
 * newly seen device to one BleConfigListener. Search start and stop, and the stop calls, run
 * native work on the PackageDispatcher handler. Configuration and error-info queries go through
 * RequestManager as request objects sent by the controller. Every result callback runs on the
 * ThreadPool. The running flag and reportedMacs are touched by callers, the handler task and the
 * event listener.
 */
package com.galdarix.uhome.ble.user.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.thread.ThreadPool;
import com.galdarix.uhome.base.api.DataCallback;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ResponseCallback;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.dispatch.PackageDispatcher;
import com.galdarix.uhome.base.dispatch.RequestManager;
import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.ble.hal.jni.HalCallbackRouter;
import com.galdarix.uhome.ble.user.config.BleConfigListener;
import com.galdarix.uhome.ble.user.event.BleEventDispatcher;
import com.galdarix.uhome.ble.user.event.BleEventListener;
import com.galdarix.uhome.ble.user.protocol.BleProtocolRegistry;
import com.galdarix.uhome.ble.user.protocol.req.BleConfigReq;
import com.galdarix.uhome.ble.user.protocol.req.BleGetErrorInfoReq;
import com.galdarix.uhome.ble.user.protocol.resp.BleConfigResp;
import com.galdarix.uhome.ble.user.protocol.resp.BleGetErrorInfoResp;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class BleUserService {

    private static class InstanceHolder {
        private static BleUserService instance = new BleUserService();
    }

    public static BleUserService getInstance() {
        return InstanceHolder.instance;
    }


    private BleUserController controller;
    /**
     * Holds the device ids already passed to the listener in the current search. startSearch and
     * stopSearch clear it, so a device can be reported again in a later search.
     */
    private ArrayList<String> reportedMacs;
    /**
     * Set before the native call and then corrected from its result: true only while a start
     * succeeded and no stop has been made or a stop failed.
     */
    private AtomicBoolean running;

    private BleConfigListener listener;

    /**
     * The callback field initialiser runs before this body, so callback is already non-null when
     * it is added to BleEventDispatcher.
     */
    private BleUserService() {
        HalCallbackRouter.getInstance().initHal();
        reportedMacs = new ArrayList<>();
        controller = BleUserController.getInstance();
        BleProtocolRegistry.registerAll();
        BleEventDispatcher.getInstance().addListener(callback);
        running = new AtomicBoolean(false);
    }

    private BleEventListener callback = new BleEventListener() {
        @Override
        public void onEvent(String deviceId,String mac, String uplusId) {
            Logger.info("BLE", "USER",
                    "BleUserService notify device : mac = <%s>,uplusId = <%s>",
                    mac, uplusId);

            // Events are deduplicated by deviceId. The id is recorded before the listener check,
            // so an event that arrives while no listener is set still blocks later reports of that
            // device in the same search.
            if (reportedMacs.contains(deviceId)) {
                Logger.warn("BLE", "USER",
                        "BleUserService notify device fail !!this mac already report!");
                return;
            }
            reportedMacs.add(deviceId);
            if (listener != null) {
                listener.onDeviceUpdate(deviceId,mac,uplusId);
            } else {
                Logger.warn("BLE", "USER",
                        "BleUserService notify device fail !! no IBleConfigListener find");
            }
        }
    };

    /**
     * Only one listener is kept: a new call replaces it, and null makes events be logged and
     * dropped.
     */
    public void setConfigListener(BleConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at once with no callback if a search is already marked running. Otherwise the flag
     * and id list are updated on the calling thread before native startSearch runs on the handler.
     * A native result of 0 keeps running true and anything else clears it. The result goes through
     * ErrorConst.getErrorConstById on the thread pool.
     */
    public void startSearch(final ResultCallback resultCallback) {
        if (running.get()) {
            Logger.debug("BLE", "USER", "already running!");
            return;
        }
        // Setting the flag before posting makes a second startSearch, made while the first is
        // still queued, return early instead of queuing another native start.
        running.set(true);
        reportedMacs.clear();
        PackageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                int result = controller.startSearch();
                running.set(result == 0);
                if (resultCallback != null) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onResult(ErrorConst.getErrorConstById(result));
                        }
                    });
                }
            }
        });
    }

    /**
     * Mirrors startSearch: it is ignored with no callback when not running. Otherwise running is
     * cleared and reported ids dropped at once, and native stopSearch then runs on the handler.
     */
    public void stopSearch(final ResultCallback resultCallback) {
        if (!running.get()) {
            Logger.debug("BLE", "USER", "not running!");
            return;
        }
        running.set(false);
        reportedMacs.clear();
        PackageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                int result = controller.stopSearch();
                // a failed stop leaves the search marked as running
                running.set(result != 0);
                if (resultCallback != null) {
                    ThreadPool.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            resultCallback.onResult(ErrorConst.getErrorConstById(result));
                        }
                    });
                }

            }
        });
    }
    
    /**
     * Bad values are caught by the BleConfigReq setters: a null MAC, an empty or over-32-character
     * SSID, or an over-64-character password throws. That exception is reported as
     * ERR_USDK_INVALID_PARAM and nothing is sent. Otherwise the response's errNo is mapped to
     * ErrorConst, and RET_USDK_OK delivers the response MAC to onSuccess.
     */
    public void startConfig(String mac, String ssid, String password,int sn,DataCallback<String> configCallback) {
        ErrorConst ec = checkConfigParams(mac,ssid,password,sn);
        if (ec != ErrorConst.RET_USDK_OK) {
            notifyConfigResult(ec, null,configCallback);
            return;
        }

        BleConfigReq req = new BleConfigReq();
        try {
            req.setMac(mac);
            req.setSsid(ssid);
            req.setPassword(password);
            req.setNativeSender(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyConfigResult(ErrorConst.ERR_USDK_INVALID_PARAM, null, configCallback);
            return;
        }
        RequestManager.getInstance().sendRequest(req, sn, new ResponseCallback(){
            @Override
            public void onResponse(BasicResp resp) {
                // The cast assumes every response for this request is a BleConfigResp.
                BleConfigResp configResp = (BleConfigResp)resp;
                ErrorConst error = ErrorConst.getErrorConstById(configResp.getErrNo());
                Logger.debug("BLE", "USER", "ble config .server errNo is %d", configResp.getErrNo());
                notifyConfigResult(error, configResp.getMac(), configCallback);
            }

        });
    }

    /**
     * A null callback is warned about here and again inside the task, then the result is dropped.
     * RET_USDK_OK calls onSuccess with the MAC, and any other error calls onFailure.
     */
    private void notifyConfigResult(final ErrorConst error, final String mac, final DataCallback<String> configCallback) {
        if (configCallback == null) {
            Logger.warn("BLE", "USER",
                    "startConfig callback is null,so give up callback "
                            + "-error: " + error + "-mac:" + mac);
        }
        // Even failures found before sending are delivered from the thread pool, so the caller
        // always gets the result asynchronously.
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (configCallback == null) {
                    Logger.warn("BLE", "USER",
                            "startConfig callback is null,so give up callback "
                                    + "-error: " + error + "-mac:" + mac);
                    return;
                }

                if (error == ErrorConst.RET_USDK_OK) {
                    configCallback.onSuccess(mac);
                } else {
                    configCallback.onFailure(error);
                }
            }
        });
    }
    
    /**
     * Posted to the same handler as search start and stop, so it runs after the native calls
     * already queued there; no result is reported.
     */
    public void stopConfig(final String mac) {
        PackageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                controller.stopConfig(mac);
            }
        });
    }

    public void stopAllConfig() {
        PackageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                controller.stopAllConfig();
            }
        });
    }

    /**
     * Unlike startConfig it takes no serial number. A null MAC makes setMac throw and is reported
     * as ERR_USDK_INVALID_PARAM. The reported error comes from the response's configErrNo.
     */
    public void getLastErrorInfo(final String mac, final ResultCallback resultCallback) {
        BleGetErrorInfoReq req = new BleGetErrorInfoReq();
        try {
            req.setMac(mac);
            req.setNativeSender(controller);
        } catch (Exception ex) {
            ex.printStackTrace();
            notifyErrorInfoResult(ErrorConst.ERR_USDK_INVALID_PARAM, resultCallback);
            return;
        }
        RequestManager.getInstance().sendRequest(req, new ResponseCallback(){
            @Override
            public void onResponse(BasicResp resp) {
                BleGetErrorInfoResp errorInfoResp = (BleGetErrorInfoResp)resp;
                ErrorConst error = ErrorConst.getErrorConstById(errorInfoResp.getConfigErrNo());
                Logger.debug("BLE", "USER", "getLastErrorInfog .server errNo is %d", errorInfoResp.getErrNo());
                notifyErrorInfoResult(error, resultCallback);
            }
        });
    }

    /**
     * Delivers the result the same way as notifyConfigResult: a null callback is warned about
     * twice and dropped, otherwise onResult gets the error on the thread pool.
     */
    private void notifyErrorInfoResult(final ErrorConst error, final ResultCallback resultCallback) {
        if (resultCallback == null) {
            Logger.warn("BLE", "USER",
                    "startConfig callback is null,so give up callback "
                            + "-error: " + error );
        }
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (resultCallback == null) {
                    Logger.warn("BLE", "USER",
                            "startConfig callback is null,so give up callback "
                                    + "-error: " + error );
                    return;
                }
                resultCallback.onResult(error);
            }
        });
    }

    /**
     * Runs on the dispatcher handler like the other stop calls, and nothing is reported back.
     */
    public void stopGetLastErrorInfo(final String mac) {
        PackageDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                controller.stopGetLastErrorInfo(mac);
            }
        });
    }

    private ErrorConst checkConfigParams(String mac, String ssid, String password, int sn) {
        //now do nothing
        return ErrorConst.RET_USDK_OK;
    }
}
