/*
 * Bridges Java callers to the local native layer through a lazily built singleton that owns one
 * LocalControlNative, whose incoming packages go to the shared UserPackageReceiver. Its methods
 * pass straight through and return the native status codes, which LocalControlService treats as
 * success when they equal 0 or the OK error id. As a NativeSender it turns each request object
 * into JSON and sends it through devControl.
 */
package com.galdarix.uhome.control.local.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ProfileManager;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.transport.NativeSender;
import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.control.base.service.CloudNativeHolder;
import com.galdarix.uhome.control.cloud.service.CloudControlNative;

public class LocalControlProxy implements NativeSender {

    private LocalControlNative nativeControl = new LocalControlNative();

    public static LocalControlProxy getInstance() {
        return ProxyHolder.INSTANCE;
    }

    private static class ProxyHolder {
        private static LocalControlProxy INSTANCE = new LocalControlProxy();
    }

    private LocalControlProxy() {
        nativeControl.setUserPackageReceive(UserPackageReceiver.getInstance());
    }

    /**
     * The cloud native object is shared through a static holder and created here only when absent,
     * so the local module always receives one; this method is not synchronized itself, and
     * LocalControlService calls it from its synchronized createNative.
     */
    public int createNative() {
        if(CloudNativeHolder.cloudNative == null) {
            CloudNativeHolder.cloudNative = new CloudControlNative();
        }

        return nativeControl.localCreate(ProfileManager.getInstance().getConfig(), CloudNativeHolder.cloudNative);
    }

    public void destroy() {
        nativeControl.localDelete();
    }

    public int login(String devId, String mac, String ip, int port, int gatewayPort, String protocolType, String token, int security) {
        return nativeControl.devLogin(devId, mac, ip, port, gatewayPort, protocolType, token, security);
    }

    public int logout(String devId) {
        return nativeControl.devLogout(devId);
    }

    public void updateUser(long userId, String path) {
        nativeControl.remoteUpdateUser(userId, path);
    }

    @Override
    public int sendRequest(BasicReq req) {
        String json = req.buildJson();

        Logger.debug("CTL", null, "LocalControl send req <%s>", json);
        return nativeControl.devControl(json);
    }
}
