/* Stand-in for the missing native device-configuration module (SmartLink, SoftAP, no-password config): in-process,
 * no radio is used. SmartLink configures the device that standin.DeviceStandIn holds in configuration mode; that
 * device then joins the LAN and the search reports it. SoftAP and no-password configuration are not played and
 * answer ERR_USDK_NOT_SUPPORT. */
package com.galdarix.uhome.config.core;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ResultCallback;

import java.util.ArrayList;

public class SoftApConfigManager {
    private static final SoftApConfigManager instance = new SoftApConfigManager();
    private volatile boolean running;

    public static SoftApConfigManager getInstance() {
        return instance;
    }

    public void startSoftApConfigService(ResultCallback callback) {
        running = true;
        callback.onResult(ErrorConst.RET_USDK_OK);
    }

    public void stopSoftApConfigService(ResultCallback callback) {
        running = false;
        callback.onResult(ErrorConst.RET_USDK_OK);
    }

    /** The device in configuration mode gets the router's ssid and password; its id suffix is the scm. */
    public void configBySmartLink(String ssid, String password, String scm, ArrayList<String> uplusIds, int timeout,
                                  boolean isProduct, SmartLinkCallback callback, OperationLogListener listener) {
        if (!running) {
            callback.onResult(null, ErrorConst.ERR_USDK_UNSTARTED);
            return;
        }
        String deviceId = standin.DeviceStandIn.smartLink(ssid, password);
        if (deviceId == null) {
            callback.onResult(null, ErrorConst.ERR_USDK_TIMEOUT);
        } else {
            callback.onResult(deviceId.substring(Math.max(0, deviceId.length() - 4)), ErrorConst.RET_USDK_OK);
        }
    }

    public void stopSmartLink(ResultCallback callback, OperationLogListener listener) {
        callback.onResult(ErrorConst.RET_USDK_OK);
    }

    public void getSmartLinkErrorInfo(ResultCallback callback, OperationLogListener listener) {
        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void configBySoftAp(DeviceConfigInfo info, boolean security, ResultCallback callback, OperationLogListener listener) {
        callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void getSoftApConfigInfo(SoftApConfigCallback callback, OperationLogListener listener) {
        callback.onResult(null, ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void configByNoPassword(String mac, String uplusId, int timeout, SmartLinkCallback callback, OperationLogListener listener) {
        callback.onResult(null, ErrorConst.ERR_USDK_NOT_SUPPORT);
    }

    public void stopNoPassword(ResultCallback callback, OperationLogListener listener) {
        callback.onResult(ErrorConst.RET_USDK_OK);
    }

    public void stopDeviceConfig(ResultCallback callback, OperationLogListener listener) {
        callback.onResult(ErrorConst.RET_USDK_OK);
    }

    public void stopDeviceBind(ResultCallback callback, OperationLogListener listener) {
        callback.onResult(ErrorConst.RET_USDK_OK);
    }
}
