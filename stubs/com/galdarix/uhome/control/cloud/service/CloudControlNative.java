/* Stand-in for the missing native cloud control module: in-process, no host is contacted; devices answer
 * from standin.DeviceStandIn. */
package com.galdarix.uhome.control.cloud.service;

import com.galdarix.uhome.base.transport.UserPackageReceiver;

public class CloudControlNative {
    private static final int GATEWAY_CLOUD = 1;
    private UserPackageReceiver receiver;
    private long handle;

    public void setUserPackageReceive(UserPackageReceiver receiver) {
        this.receiver = receiver;
    }

    public int userCreate(String profileAppId, String appId, String userId, String token, int timestamp) {
        handle = System.identityHashCode(this);
        return 0;
    }

    public int userStart() {
        return 0;
    }

    public int userStop() {
        return 0;
    }

    public void userDelete() {
        handle = 0;
    }

    public long getHandle() {
        return handle;
    }

    public int devLogin(String devId, String token) {
        return standin.DeviceStandIn.login(GATEWAY_CLOUD, devId, token, receiver);
    }

    public int devLogout(String devId) {
        return standin.DeviceStandIn.logout(devId);
    }

    public int devControl(String json) {
        return standin.DeviceStandIn.control(json, receiver);
    }
}
