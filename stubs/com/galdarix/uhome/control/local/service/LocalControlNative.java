/* Stand-in for the missing native LAN control module: devices answer from standin.DeviceStandIn; only a device on
 * the LAN (one SmartLink gave the router) can be logged in to. */
package com.galdarix.uhome.control.local.service;

import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.galdarix.uhome.control.cloud.service.CloudControlNative;

public class LocalControlNative {
    private static final int GATEWAY_LOCAL = 2;
    private UserPackageReceiver receiver;

    public void setUserPackageReceive(UserPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public int localCreate(String config, CloudControlNative cloudNative) {
        return 0;
    }

    public void localDelete() {
    }

    public int devLogin(String devId, String mac, String ip, int port, int gatewayPort, String protocolType, String token, int security) {
        return standin.DeviceStandIn.loginOnLan(GATEWAY_LOCAL, devId, receiver);
    }

    public int devLogout(String devId) {
        return standin.DeviceStandIn.logout(devId);
    }

    public void remoteUpdateUser(long userId, String path) {
    }

    public int devControl(String json) {
        return standin.DeviceStandIn.control(json, receiver);
    }
}
