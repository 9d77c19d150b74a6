/*
 * Delivers the query's error, the rated quality and msTime in a single callback.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDeviceNetQuality;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKGetDeviceNetQualityCallback {
    void onDeviceNetQualityGet(uSDKErrorConst error, uSDKDeviceNetQuality quality, int msTime);
}
