/*
 * Implements ControlDevice by handing each call to the CloudControlService along with this
 * device's id. The public constructor registers the device with that service, and destroy()
 * disconnects it and then unregisters it. Reads, writes, operations and bind-info queries go to
 * sendControlData, sendDeviceRequest, sendBatchRequest and getDeviceBindInfo. Sub-devices share
 * the parent's device and uplus ids and differ only in their sub id.
 */
package com.galdarix.uhome.control.cloud.device;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.service.ServiceContext;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.cloud.service.CloudControlService;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;

/** A device reached through the cloud gateway; every call goes to the CloudControlService singleton. */
public class CloudDevice extends ControlDevice {
    private final CloudControlService controlService = CloudControlService.checkAppConfig();

    public CloudDevice(String deviceId, String uplusId) {
        super(deviceId, uplusId, null, 0);
        controlService.registerDevice(deviceId, this);
    }

    /**
     * Unlike the public constructor, this one does not register with the service, so the device id
     * looks up only the parent.
     */
    private CloudDevice(CloudDevice parent, int subId) {
        super(parent.getDeviceId(), parent.getUplusId(), null, 0);
        setSubId(subId);
    }

    /** A sub-device copy of this device; the service attaches it to this one. */
    public CloudDevice createSubDevice(int subId) {
        return new CloudDevice(this, subId);
    }

    @Override
    public void connect(boolean subscribe, ResultCallback callback) {
        // A sub-device cannot connect; the error is answered at once on the caller's thread.
        if (isSubDevice()) {
            if (callback != null) {
                callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
            }
            return;
        }
        // The token is read from ServiceContext at call time and is not stored with the device.
        controlService.connectDevice(getDeviceId(), ServiceContext.getInstance().getToken(), subscribe, callback);
    }

    @Override
    public void disconnect(ResultCallback callback) {
        controlService.disconnectDevice(getDeviceId(), callback);
    }

    @Override
    public void destroy() {
        // Unregistering waits for the disconnect answer and happens whatever the error is; a
        // failure is only logged.
        disconnect(new ResultCallback() {
            @Override
            public void onResult(ErrorConst err) {
                if (err != ErrorConst.RET_USDK_OK) {
                    Logger.warn("destroy cloud device<%s>: disconnect fail<%s>", getDeviceId(), err);
                }
                controlService.unregisterDevice(getDeviceId());
            }
        });
    }

    @Override
    public BaseControlService getControlService() {
        // Code that works through the base class reaches the same shared service through this
        // method.
        return controlService;
    }

    @Override
    public void readAttribute(String name, int timeout, String traceId, AttributeReadCallback callback, OperationLogListener listener) {
        controlService.sendControlData(getDeviceId(), name, timeout, traceId, callback, listener);
    }

    @Override
    public void writeAttribute(String name, String value, int timeout, String traceId, ResultCallback callback, OperationLogListener listener) {
        controlService.sendDeviceRequest(getDeviceId(), name, value, timeout, traceId, callback, listener);
    }

    @Override
    public void execOperation(String operation, ArrayList<OperArg> args, int timeout, TraceFacade trace, ResultCallback callback) {
        controlService.sendBatchRequest(getDeviceId(), operation, args, timeout, trace, callback);
    }

    @Override
    public void fetchBindInfo(String token, BindInfoCallback callback, OperationLogListener listener) {
        // Only the device id, token, callback and listener are passed on; the other arguments are
        // zero or null.
        controlService.getDeviceBindInfo(getDeviceId(), token, 0, null, 0, null, callback, listener);
    }
}
