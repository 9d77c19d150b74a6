/*
 * Represents one device reached through the shared NoumenonControlService, which builds each
 * request and sends it through NativeService. Each public operation logs, then forwards this
 * device's id and its arguments to that service. A device registers itself under its id when it is
 * constructed, and unregisters once the disconnect started by destroy reports back. Sub-devices
 * are copies made by copyForSub that never register and are not connected by connect. Bind info
 * and local operations are not carried out; they only get an error code back asynchronously.
 */
package com.galdarix.uhome.control.noumenon.device;

import android.content.Context;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.noumenon.servicve.NoumenonControlService;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;

public class NoumenonDevice extends ControlDevice {

    /**
     * Every NoumenonDevice holds the same process-wide service instance, so registration,
     * connection handling and the request sender are shared across devices.
     */
    private NoumenonControlService noumenonManager = NoumenonControlService.checkAppConfig();

    public NoumenonDevice(Context context, String id, String type) {
        super(id, type, "", 0);

        // initialize calls initProfile only while the service's inherited context field is still
        // null.
        noumenonManager.initialize(context);
        noumenonManager.registerDevice(id, this);
    }

    /**
     * Used only for sub-devices; unlike the public constructor it neither initializes the service
     * nor registers the copy under an id.
     */
    private NoumenonDevice(NoumenonDevice device) {
        super(device.getDeviceId(), device.getUplusId(), device.getIp(), device.getPort());
    }

    @Override
    public void destroy() {
        disconnect(new ResultCallback() {
            @Override
            public void onResult(ErrorConst errorConst) {
                if (errorConst != ErrorConst.RET_USDK_OK) {
                    Logger.logD("destroy device<id=%s> first call disConnect, but disConnect fail<err id=%d>!!",
                            NoumenonDevice.this.getDeviceId(), errorConst.getErrorId());
                }

                // Runs inside the callback, so the device leaves the service only after the
                // disconnect attempt completes, whether it succeeded or failed.
                NoumenonDevice.this.noumenonManager.unregisterDevice(NoumenonDevice.this.getDeviceId());
            }
        });
    }

    /**
     * Copies the device argument rather than this; for example copyForSub(d, 2) returns a new,
     * unregistered copy of d whose sub id is 2.
     */
    public NoumenonDevice copyForSub(NoumenonDevice device, int orderNo) {
        NoumenonDevice newDevice = new NoumenonDevice(device);
        newDevice.setSubId(orderNo);
        return newDevice;
    }

    @Override
    public void connect(boolean deepSleep, ResultCallback callback) {
        // A sub-device carries its parent's device id, so connecting is left to the parent device.
        if (isSubDevice()) {
            Logger.logI("NoumenonDevice<%s>　sub<id:%d> device can not subscribe!", getDeviceId(),
                    getSubDeviceInfo().getSubId());
            return;
        }

        Logger.logI("NoumenonDevice<%s>　connect ...", getDeviceId());
        noumenonManager.connectDevice(getDeviceId(), deepSleep, callback);
    }

    @Override
    public void disconnect(ResultCallback callback) {
        Logger.logI("NoumenonDevice<%s>　disConnect ...", getDeviceId());
        noumenonManager.disconnectDevice(getDeviceId(), callback);
    }

    @Override
    public BaseControlService getControlService() {
        return noumenonManager;
    }

    @Override
    public void readAttribute(String attribute, int retry, String property, AttributeReadCallback callback, OperationLogListener logListener) {
        Logger.logI("NoumenonDevice<%s>　readAttribute <%s>", getDeviceId(), attribute);
        // The retry count fills the service parameter named timeout; write and operation calls
        // pass it the same way.
        noumenonManager.readAttribute(getDeviceId(), attribute, retry, property, callback, logListener);
    }

    @Override
    public void writeAttribute(String attribute, String value, int retry, String property, ResultCallback callback, OperationLogListener logListener) {
        Logger.logI("NoumenonDevice<%s>　writeAttribute <%s>", getDeviceId(), attribute);
        noumenonManager.writeAttribute(getDeviceId(), attribute, value, retry, property, callback, logListener);
    }

    @Override
    public void execOperation(String operation, ArrayList<OperArg> operParams, int retry, TraceFacade traceLog, ResultCallback callback) {
        Logger.logI("NoumenonDevice<%s> execDeviceOperation <%s> args <%s>", getDeviceId(), operation, operParams);
        noumenonManager.execOperation(getDeviceId(), operation, operParams, retry, traceLog, callback);
    }


    @Override
    public void fetchBindInfo(String attribute, BindInfoCallback callback, OperationLogListener logListener) {
        // The attribute argument is not passed on; the service answers bind-info requests with
        // ERR_USDK_NOT_SUPPORT on a pool thread.
        noumenonManager.getBindInfo(getDeviceId(), null, 0, null, 0, null, callback, logListener);
    }

    /**
     * Both arguments are ignored; the service reports ERR_USDK_DEVICE_NOT_LOCAL to the callback
     * from a pool thread.
     */
    public void execLocalOperation(String attribute, int flag, ResultCallback callback) {
        noumenonManager.notifyDeviceNotLocal(callback);
    }

    @Override
    public String toString() {
        return "NoumenonDevice{" +
                super.toString() +
                "mControlService=" + noumenonManager +
                '}';
    }
}
