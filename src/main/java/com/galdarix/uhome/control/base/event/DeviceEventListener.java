/*
 * Callbacks DeviceEventHub makes for each device notification, carrying the gateway number, the
 * device id and the changed data. When they come from ControlBaseProtocol the lists are empty
 * rather than null if the notification had none.
 */
package com.galdarix.uhome.control.base.event;

import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.DeviceStatus;

import java.util.List;

/** Device events from a gateway: 1 cloud, 2 local, 3 noumenon. */
public interface DeviceEventListener {
    void onDevAlarmChange(int gatewayState, String devId, List<AlarmItem> alarms);

    void onDevAttrChange(int gatewayState, String devId, List<AttrItem> attrs);

    void onDevStateChange(int gatewayState, String devId, DeviceStatus status, int eId);
}
