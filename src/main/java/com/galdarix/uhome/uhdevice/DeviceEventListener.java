package com.galdarix.uhome.uhdevice;

import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;

import java.util.Map;

/**
 * 设备状态/属性变化
 */
public interface DeviceEventListener {
    /**
     * 设备报警事件
     */
    void onDeviceAlarm(UHDevice device, Map<String, uSDKDeviceAlarm> uSDKDeviceAlarmMap);

    /**
     * 属性变化
     */
    void onDeviceAttributeChange(UHDevice device, Map<String, uSDKDeviceAttribute> sDKDeviceAttributes);

    /**
     * 设备在线/离线
     */
    void onDeviceOnlineStatusChange(UHDevice device, int status, int reason);
}
