package com.galdarix.uhome.uhdevice;

/**
 * 设备获取结果回调
 */
public interface DeviceCallback {
    /**
     * 已找到设备
     */
    void onDeviceReady(UHDevice uhDevice);

    /**
     * 出错
     */
    void onError(Throwable e);

    /**
     * 结束
     */
    void onCompleted();
}
