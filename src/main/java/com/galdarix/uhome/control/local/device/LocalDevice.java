/*
 * Represents one locally reachable device and forwards each control call to the shared
 * LocalControlService singleton, adding its own id, address, token, protocol and security. The
 * public constructor sets up that service with the context and registers the device under its id,
 * so the service can look it up on connect; destroy disconnects and then unregisters it. Sub
 * devices are copies made by copyWithSubId that share the same service but are not registered
 * themselves. Bind and gateway requests go to a port chosen from the protocol type, the security
 * value and the model id.
 */
package com.galdarix.uhome.control.local.device;

import android.content.Context;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.base.api.ProtocolType;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.OperationLogListener;
import com.galdarix.uhome.control.base.device.OperArg;
import com.galdarix.uhome.control.base.device.BindInfoCallback;
import com.galdarix.uhome.control.base.device.AttributeReadCallback;
import com.galdarix.uhome.control.base.device.ControlDevice;
import com.galdarix.uhome.control.base.service.BaseControlService;
import com.galdarix.uhome.control.local.service.LocalControlService;
import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.trace.model.TraceFacade;

import java.util.ArrayList;

public class LocalDevice extends ControlDevice {

    /**
     * Credential passed with connect requests; the service turns a null token into an empty string
     * before login.
     */
    private String token;
    private ProtocolType protocolType;

    private LocalControlService controlService;

    public LocalDevice(Context context, String devId, String mac, String ip, int port, String token, ProtocolType protocolType) {
        super(devId, mac, ip, port);
        this.token = token;
        this.protocolType = protocolType;

        // The service is a process-wide singleton, so later devices reach init again, where its
        // context check and createNative's started check keep setup from repeating.
        controlService = LocalControlService.checkAppConfig();
        controlService.init(context);
        // Registration must follow init, because the connect and disconnect paths look the device
        // up by this id and fail with device-not-found otherwise.
        controlService.registerDevice(devId, this);
    }

    /**
     * Used only by copyWithSubId: it copies id, address, token and protocol but neither calls init
     * nor registers the copy, so the service's map still holds the original under this id.
     */
    private LocalDevice(LocalDevice device) {
        super(device.getDeviceId(), device.getMac(), device.getIp(), device.getPort());
        token = device.getToken();
        protocolType = device.getProtocolType();

        controlService = LocalControlService.checkAppConfig();
    }

    @Override
    public void destroy() {
        // Unregistering happens inside the callback and regardless of the result, so a failed
        // disconnect is logged but still removes the device.
        this.disconnect(new ResultCallback() {
            @Override
            public void onResult(ErrorConst err) {
                if(err != ErrorConst.RET_USDK_OK){
                    Logger.warn("destroy device<id=%s> first call disConnect, but disConnect fail<err id=%d>!!", getDeviceId(), err.getErrorId());
                }
                controlService.unregisterDevice(getDeviceId());
            }
        });
    }

    /**
     * Copies the given subDevice, not this object, and stamps the sub id on the copy; the service
     * calls it with the same device as receiver and argument.
     */
    public LocalDevice copyWithSubId(LocalDevice subDevice, int subId) {
        LocalDevice newDevice = new LocalDevice(subDevice);
        newDevice.setSubId(subId);
        return newDevice;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public ProtocolType getProtocolType() {
        return protocolType;
    }

    public void setProtocolType(ProtocolType protocolType) {
        this.protocolType = protocolType;
    }

    @Override
    public void connect(boolean subscribe, ResultCallback callback) {
        // Sub devices never reach the service: a non-null callback gets not-supported at once, on
        // the caller's thread.
        if(this.isSubDevice()) {
            Logger.debug("LocalDevice<%s>　subid:%d> device can not subscribe!", this.getDeviceId(), this.getSubDeviceInfo().getSubId());
            if(callback != null) {
                callback.onResult(ErrorConst.ERR_USDK_NOT_SUPPORT);
            }
            return;
        }
        Logger.debug("LocalDevice<%s>　connect ...", this.getDeviceId());
        // Login itself runs asynchronously in the service, which stores the subscribe flag on the
        // device before the native login.
        controlService.connectDevice(getDeviceId(), getMac(), getIp(), getPort(), getGatewayPort(), protocolType, token, getSecurity(), subscribe, callback);
    }

    @Override
    public void disconnect(ResultCallback callback) {
        Logger.debug("LocalDevice<%s>　disConnect ...", this.getDeviceId());
        controlService.disconnectDevice(getDeviceId(), callback);
    }

    @Override
    public BaseControlService getControlService() {
        return controlService;
    }

    @Override
    public void readAttribute(String attributeArray, int downLoadTime, String updateTime, AttributeReadCallback callback, OperationLogListener listener){
        Logger.debug("LocalDevice<%s>　readAttribute <%s>...", this.getDeviceId(), attributeArray);
        controlService.readAttribute(this.getDeviceId(), attributeArray, downLoadTime, updateTime, callback, listener);
    }

    @Override
    public void writeAttribute(String devId, String attributeName, int modify, String value, ResultCallback callback, OperationLogListener listener) {
        Logger.debug("LocalDevice<%s>　writeAttribute <%s> ", this.getDeviceId(), devId);
        controlService.writeAttribute(getDeviceId(), devId, attributeName, modify, value, callback, listener);
    }

    @Override
    public void execOperation(String commandId, ArrayList<OperArg> args, int timeout, TraceFacade traceAPI, ResultCallback callback) {
        Logger.debug("LocalDevice<%s> execDeviceOperation <%s> args <%s> ", this.getDeviceId(), commandId, args);
        controlService.execDeviceOperation(this.getDeviceId(), commandId, args, timeout, traceAPI, callback);
    }

    @Override
    public void fetchBindInfo(String uniqueString, BindInfoCallback bindCallback, OperationLogListener listener) {
        // The bind key travels as the token argument, and the port comes from resolvePort, which
        // equals getPort only for the standard protocol.
        controlService.bindDevice(getDeviceId(),getIp(),resolvePort(),uniqueString,getSecurity(),protocolType, bindCallback, listener);
    }

    @Override
    public void setGateway(String strGateway, int intPort, ResultCallback callback) {
        controlService.setDeviceGatewayAndPort(this.getDeviceId(), getIp(), resolveTargetPort(), strGateway, intPort, this.getSecurity(), callback);
    }

    /**
     * Picks the port for bind and gateway requests. Standard protocol uses the device's own port;
     * otherwise security 0 gives 56800, and a non-zero security gives 56797 only when the model id
     * starts with UHOME_OVERSEAS_. Example: DEV_PROT_EPP, security 1, model UHOME_OVERSEAS_A gives
     * 56797; the same with model ABC gives 56800.
     */
    private int resolvePort() {
        if(ProtocolType.DEV_PROT_STD == this.getProtocolType()) {
            return this.getPort();
        } else {
            if(0 == getSecurity()) {
                return 56800;
            }

            // On this path the model id must be non-null, since startsWith is called on it
            // directly.
            String modelId = this.getModelId();
            if(modelId.startsWith("UHOME_OVERSEAS_")) {
                return 56797;
            } else {
                return 56800;
            }
        }
    }

    /**
     * Used by setGateway, so gateway requests target the same port that bind requests do.
     */
    private int resolveTargetPort() {
        return this.resolvePort();
    }

    @Override
    public String toString() {
        return "LocalDevice{" + super.toString() +
                "mIp=" + getIp() +
                ", mPort=" + getPort() +
                ", mToken=" + token +
                ", mControlService=" + controlService +
                '}';
    }

}
