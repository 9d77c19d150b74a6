/*
 * Per-device event sink: each method names the uSDKDevice concerned and carries one kind of
 * change, whether base info, alarms, attribute values, online status with an int error, or the
 * list of sub-devices.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

public interface IuSDKDeviceListener {
    void onDeviceBaseInfoChange(uSDKDevice device);

    void onDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms);

    void onDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes);

    void onDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int error);

    void onSubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDeviceList);
}
