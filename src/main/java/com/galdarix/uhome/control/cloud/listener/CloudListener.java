/*
 * Same methods as CloudCallback; CloudListenerRegistry calls only onConnectionStateChanged, which
 * the cloud_state_notify package drives.
 */
package com.galdarix.uhome.control.cloud.listener;

import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;

import java.util.List;

public interface CloudListener {
    void onConnectionStateChanged(CloudConnectionStateConst state);

    void onDeviceDeleted(String deviceId);

    void onDeviceStatus(String deviceId, String status, String result);

    void onDeviceAttribute(String deviceId, String attribute);

    void onDeviceConnected(String deviceId);

    void onDeviceListReceived(List<CloudDeviceInfo> devices);
}
