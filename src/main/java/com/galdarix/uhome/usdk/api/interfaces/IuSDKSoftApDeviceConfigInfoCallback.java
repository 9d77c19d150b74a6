/*
 * Delivers a device's soft-AP configuration info, as uSDKDeviceConfigInfo, with the request's
 * error.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDeviceConfigInfo;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKSoftApDeviceConfigInfoCallback {
    void onSoftApDeviceConfigInfoCallback(uSDKErrorConst error, uSDKDeviceConfigInfo info);
}
