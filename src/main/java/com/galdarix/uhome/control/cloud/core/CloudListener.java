/*
 * Callbacks the device manager implements; CloudUser.setCloudListener feeds them from the cloud
 * service by forwarding state changes, deleted devices and device lists.
 */
package com.galdarix.uhome.control.cloud.core;

import com.galdarix.uhome.control.cloud.json.notify.CloudDeviceInfo;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;

import java.util.List;

/** What the cloud account reports to the device manager. */
public interface CloudListener {
    void onDeviceBound(String token, String deviceId, String uplusId);

    /**
     * CloudUser passes a null token here.
     */
    void onDeviceUnbound(String token, String deviceId);

    void onInvalidToken(String token);

    void onCloudMessage(String message);

    void onCloudStateChange(CloudConnectionStateConst state);

    void onDeviceListChanged(List<CloudDeviceInfo> devices);
}
