/*
 * Copies a control-layer alarm's name and value and stamps the copy with its creation time.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.uhome.control.base.device.AlarmItem;

/**
 * 设备告警
 */
public class uSDKDeviceAlarm extends AlarmItem {

    /**
     * 构造
     *
     * @param alarm 设备告警信息
     */
    public uSDKDeviceAlarm(AlarmItem alarm) {
        super(alarm.getName(), alarm.getValue());
    }

    /** When the SDK received the alarm, in milliseconds. */
    private final String timestamp = String.valueOf(System.currentTimeMillis());

    /**
     * Milliseconds since the epoch as a decimal string, fixed when this object was built.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
