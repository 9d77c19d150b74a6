/*
 * Outbound counterpart of the SDK listener interfaces in this package. Device events keep their
 * uSDKDevice argument, while bind, unbind and session events are identified by strings, with bind
 * and unbind carrying an extra id ahead of the device id. flushEvents carries no payload.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKCloudConnectionState;
import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm;
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute;
import com.galdarix.uhome.usdk.api.uSDKDeviceStatusConst;

import java.util.ArrayList;
import java.util.List;

/** What DeviceNotifier hands on to the app-facing listeners. */
public interface SdkEventListener {
    void notifyDeviceAlarm(uSDKDevice device, List<uSDKDeviceAlarm> alarms);

    void notifyDeviceAttributeChange(uSDKDevice device, List<uSDKDeviceAttribute> attributes);

    void notifyDeviceOnlineStatusChange(uSDKDevice device, uSDKDeviceStatusConst status, int errorCode);

    void notifyDevicesAdd(List<uSDKDevice> devices);

    void notifyDevicesRemove(List<uSDKDevice> devices);

    void notifyDeviceBind(String id, String deviceId);

    void notifyDeviceUnbind(String id, String deviceId);

    void notifySessionException(String id);

    void notifyBusinessMessage(String msg);

    void notifyCloudConnectionStateChange(uSDKCloudConnectionState state);

    /**
     * Takes a list of devices, unlike the single-device onDeviceBaseInfoChange, so one call can
     * report several changes.
     */
    void notifyDeviceBaseInfoChange(List<uSDKDevice> deviceList);

    void flushEvents();

    void notifySubDeviceListChange(uSDKDevice device, ArrayList<uSDKDevice> subDeviceList);
}
