/*
 * Returns bind info as a string together with the call's error.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKGetDeviceBindInfoCallback {
    void onDeviceBindInfoGet(uSDKErrorConst error, String bindInfo);
}
