/*
 * Singleton front for the native BLE user API. It creates and initialises one BleUserNative and
 * registers PackageDispatcher as its package receiver. Search, configuration and error-info calls
 * are forwarded to it with debug logging, and native results are returned unchanged. As a
 * NativeSender it lets request objects reach native code: sendReq picks the native call from the
 * request's type and passes the request's serial number through.
 */
package com.galdarix.uhome.ble.user.service;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.dispatch.NativeSender;
import com.galdarix.uhome.base.dispatch.PackageDispatcher;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.ble.user.protocol.req.BleConfigReq;
import com.galdarix.uhome.ble.user.protocol.req.BleGetErrorInfoReq;

public class BleUserController  implements NativeSender{

    /**
     * Holder idiom: the instance is built the first time getInstance touches this class, and
     * class-initialisation rules make that happen once.
     */
    private static class InstanceHolder {
        private static BleUserController instance = new BleUserController();
    }

    public static BleUserController getInstance() {
        return InstanceHolder.instance;
    }

    private BleUserNative nativeApi;

    /**
     * init and setUserPackageReceive run before any other call on nativeApi can happen, since only
     * the holder can construct this object.
     */
    private BleUserController() {
        nativeApi = new BleUserNative();
        nativeApi.init();
        nativeApi.setUserPackageReceive(PackageDispatcher.getInstance());
    }

    public int startSearch() {
        Logger.debug("BLE", "USER", "startSearch");
        int ret = nativeApi.startSearch();
        Logger.debug("BLE", "USER", "startSearch ret = %d", ret);
        return ret;
    }
    public int stopSearch() {
        Logger.debug("BLE", "USER", "startSearch");
        int ret = nativeApi.stopSearch();
        Logger.debug("BLE", "USER", "stopSearch ret = %d", ret);
        return ret;
    }

    /**
     * The password is kept out of both log lines; only sn, MAC and SSID are logged.
     */
    public int startConfig(int sn, String mac, String ssid, String password) {
        Logger.debug("BLE", "USER", "startConfig sn %d,%s-%s",sn, mac, ssid);
        int ret = nativeApi.startConfig(sn, mac, ssid, password);
        Logger.debug("BLE", "USER",
                "startConfig sn %d,%s-%s ret = %d",sn,  mac, ssid, ret);
        return ret;
    }

    public void stopConfig(String mac) {
        nativeApi.stopConfig(mac);
    }

    public void stopAllConfig() {
        nativeApi.stopAllConfig();
    }

    public int getLastErrorInfo(int sn, String mac) {
        Logger.debug("BLE", "USER", "getLastErrorInfo sn %d,mac %s",sn, mac);
        int ret = nativeApi.getLastErrorInfo(sn, mac);
        Logger.debug("BLE", "USER", "getLastErrorInfo sn %d,%s ret = %d",sn,  mac, ret);
        return ret;
    }

    public void stopGetLastErrorInfo(String mac) {
        nativeApi.stopGetLastErrorInfo(mac);
    }

    /**
     * A BleConfigReq goes to startConfig and a BleGetErrorInfoReq to getLastErrorInfo, both with
     * the request's sn. Any other request type reaches no native call and returns -1.
     */
    @Override
    public int sendReq(BasicReq req) {
        Logger.debug("BLE", "USER", "sendReq %s", req);
        int sn = req.getSn();
        if (req instanceof BleConfigReq) {
            BleConfigReq configReq = (BleConfigReq) req;
            return startConfig(sn, configReq.getMac(), configReq.getSsid(), configReq.getPassword());
        } else if (req instanceof BleGetErrorInfoReq) {
            return getLastErrorInfo(sn, ((BleGetErrorInfoReq)req).getMac());
        }
        return -1;
    }
}
