/*
 * A singleton that forwards device-gateway calls to one SmartDeviceNative instance and returns its
 * results unchanged. The native object is created with the singleton and is given
 * UserPackageReceiver's instance as its package receiver in the constructor, so the receiver is in
 * place before any init call. Apart from handleRequest and addDevice, each method passes its
 * arguments unchanged to the native method of the same name.
 */
package com.galdarix.uhome.smart.service;

import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.base.service.UserPackageReceiver;
import com.galdarix.uhome.base.service.WisdomHouseStatus;

public class SmartDeviceBridge implements WisdomHouseStatus {

    private static class BridgeHolder {
        private static SmartDeviceBridge instance = new SmartDeviceBridge();
    }

    public static SmartDeviceBridge getInstance() {
        return BridgeHolder.instance;
    }

    /**
     * One native instance per process through the holder singleton, shared by all callers of
     * getInstance.
     */
    private SmartDeviceNative nativeDevice = new SmartDeviceNative();

    private SmartDeviceBridge() {
        nativeDevice.setUserPackageReceive(UserPackageReceiver.getInstance());
    }

    /**
     * 初始化
     */
    public int init(String trustAppId, int maxDeviceNum, String cloudInfoJson, String baseDir) {
        return nativeDevice.init(trustAppId, maxDeviceNum, cloudInfoJson, baseDir);
    }

    /**
     * 释放
     */
    public int release() {
        return nativeDevice.release();
    }

    @Override
    public int handleRequest(BasicReq basicReq) {
        return 0;
    }

    /**
     * 回调
     */
    public void callback(String payload) {
        nativeDevice.callback(payload);
    }

    /**
     * 添加设备
     */
    public String addDevice(String deviceId, String appId, String deviceToken, String deviceInfoJson, String extraInfo, boolean secure) {
        // secure true routes to addAuthDevice and false to addDevice, with the same five
        // arguments; the returned string comes straight from the native call.
        return secure ? nativeDevice.addAuthDevice(deviceId, appId, deviceToken, deviceInfoJson, extraInfo) : nativeDevice.addDevice(deviceId, appId, deviceToken, deviceInfoJson, extraInfo);
    }

    public int delDevice(String deviceToken) {
        return nativeDevice.delDevice(deviceToken);
    }

    public int reportStatus(String deviceToken, String dataJson) {
        return nativeDevice.reportStatus(deviceToken, dataJson);
    }

    public int reportAlarm(String deviceToken, String dataJson) {
        return nativeDevice.reportAlarm(deviceToken, dataJson);
    }

    public int reportBigData(String deviceToken, String dataJson, String subPack, int dataLen) {
        return nativeDevice.reportBigData(deviceToken, dataJson, subPack, dataLen);
    }

    public int readRsp(String deviceToken, int sn, String retCode, int power) {
        return nativeDevice.readRsp(deviceToken, sn, retCode, power);
    }

    public int writeRsp(String deviceToken, int sn, int power) {
        return nativeDevice.writeRsp(deviceToken, sn, power);
    }

    public int opRsp(String deviceToken, int sn, String retCode, int power) {
        return nativeDevice.opRsp(deviceToken, sn, retCode, power);
    }

    public int bindWindow(String deviceId, String windowId) {
        return nativeDevice.bindWindow(deviceId, windowId);
    }

    public int businessUp(String deviceToken, String dataJson, byte[] data, int dataLen) {
        return nativeDevice.businessUp(deviceToken, dataJson, data, dataLen);
    }

    public int refreshMdns() {
        return nativeDevice.refreshMdns();
    }

    public int restartDevGW() {
        return nativeDevice.restartDevGW();
    }
}
