/*
 * Listener a ControlDevice calls with attribute, alarm, status and sub-device changes; for
 * sub-devices it receives a copy of the list, not the live one.
 */
package com.galdarix.uhome.control.base.device;

import java.util.HashMap;
import java.util.List;

public interface AttrChangeCallback {
    void onAttrChanged(HashMap<String, AttrItem> attrs);

    void onAlarmChanged(List<AlarmItem> alarms);

    void onStatusChanged(DeviceStatus status, int errorId);

    void onSubDeviceChanged(List<ControlDevice> subDevices);
}
