/*
 * Thin Java layer over the shared cloud native instance. Each lifecycle and device-login method
 * forwards to CloudControlNative and returns its raw int code unchanged, leaving the mapping to
 * ErrorConst to the caller. As a NativeSender it turns a BasicReq into JSON and passes it to the
 * native control call.
 */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.uhome.base.api.ProfileManager;
import com.galdarix.uhome.base.transport.NativeSender;
import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.control.base.service.HandleRegistry;
import com.galdarix.uhome.control.base.service.NativeRegistry;
import com.galdarix.library.common.log.Logger;

public class CloudControlWrapper implements NativeSender {

    private CloudControlNative nativeControl;

    private static class NativeHolder {
        private static CloudControlWrapper instance = new CloudControlWrapper();
    }

    public static CloudControlWrapper getInstance() {
        return NativeHolder.instance;
    }

    private CloudControlWrapper() {
        // Reuse the shared native instance if one was already created
        if (NativeRegistry.nativeInstance == null) {
            NativeRegistry.nativeInstance = new CloudControlNative();
        }
        nativeControl = (CloudControlNative) NativeRegistry.nativeInstance;

        // Incoming native packages are delivered to the shared UserPackageReceiver.
        nativeControl.setUserPackageReceive(UserPackageReceiver.getInstance());

    }

    public int create(String appId, String userId, String token, int timestamp) {
        // The profile's app id is passed ahead of the given one. The native handle is then
        // recorded in HandleRegistry even when the create code is nonzero.
        int result = nativeControl.userCreate(ProfileManager.getInstance().getAppId(), appId, userId, token, timestamp);

        HandleRegistry.setHandle(getHandle());

        return result;
    }

    public void userDelete() {
        nativeControl.userDelete();
    }

    public int devLogin(String devId, String token) {
        return nativeControl.devLogin(devId, token);
    }

    public int devLogout(String devId) {
        return nativeControl.devLogout(devId);
    }

    public int userStart() {
        return nativeControl.userStart();
    }

    public int userStop() {
        return nativeControl.userStop();
    }

    public long getHandle() {
        return nativeControl.getHandle();
    }

    @Override
    public int sendRequest(BasicReq req) {
        // The request JSON is logged at debug level before sending, and the native return code is
        // passed back as is.
        String json = req.buildJson();
        Logger.debug("CloudControl send req <%s>", json);
        return nativeControl.devControl(json);
    }

}
