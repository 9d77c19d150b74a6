/*
 * Singleton entry point for BLE search, device configuration and error-info queries. Each call
 * logs a line under BLE/USER and then forwards its arguments unchanged to the BleUserService
 * singleton. That service is fetched once, when the facade is built. Results reach the caller
 * through the given ResultCallback or ValueCallback, or through the BleConfigListener set here.
 */
package com.galdarix.uhome.ble.user.config;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.api.ResultCallback;
import com.galdarix.uhome.base.api.ValueCallback;
import com.galdarix.uhome.ble.user.service.BleUserService;

public class BleUserFacade {
    private BleUserService service;

    /**
     * The holder class is loaded on the first getInstance call. The JVM's class initialisation
     * then builds the single instance exactly once.
     */
    private static class BleUserFacadeHolder {
        private static BleUserFacade instance = new BleUserFacade();
    }

    public static BleUserFacade getInstance() {
        return BleUserFacadeHolder.instance;
    }

    private BleUserFacade() {
        service = BleUserService.getInstance();
    }

    public void startSearch(ResultCallback callback) {
        Logger.info("BLE", "USER", "startSearch");
        service.startSearch(callback);
    }

    public void stopSearch(ResultCallback callback) {
        Logger.info("BLE", "USER", "stopSearch");
        service.stopSearch(callback);
    }

    public void setConfigListener(BleConfigListener listener) {
        Logger.info("BLE", "USER", "setBleConfigListener");
        service.setConfigListener(listener);
    }

    /**
     * 开始配置指定外形ID的BLE设备
     *
     * @param uplusId 外型ID
     */
    public void startConfig(
            String wifissid,
            String wifiPassword,
            String uplusId,
            int timeoutSec, ValueCallback<String> callback) {
        Logger.info("BLE", "USER", "startConfig");
        // The Wi-Fi credentials, uplusId and timeoutSec are not checked here. The service receives
        // them as given.
        service.startConfig(wifissid, wifiPassword, uplusId, timeoutSec, callback);
    }


    /**
     * 停止配置指定的BLE设备
     */
    public void stopConfig(String id) {
        Logger.info("BLE", "USER", "stopConfig");
        service.stopConfig(id);
    }

    /**
     * 停止配置全部BLE设备
     */
    public void stopAllConfig() {
        Logger.info("BLE", "USER", "stopAllConfig");
        service.stopAllConfig();
    }


    /**
     * 开始查询指定的BLE设备的错误信息
     */
    public void getLastErrorInfo(String mac, ResultCallback callback) {
        Logger.info("BLE", "USER", "getLastErrorInfo");
        service.getLastErrorInfo(mac, callback);
    }

    /**
     * 取消查询错误信息
     */
    public void cancelConfig(String mac) {
        Logger.info("BLE", "USER", "stopConfig");
        // Forwards to stopGetLastErrorInfo, so it stops an error-info query for this mac, not a
        // configuration started by startConfig.
        service.stopGetLastErrorInfo(mac);
    }

}
