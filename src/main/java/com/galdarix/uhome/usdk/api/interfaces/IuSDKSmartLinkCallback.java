/*
 * Reports a smart-link configuration's outcome as the device and its error together.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKSmartLinkCallback {
    void onSmartLinkCallback(uSDKDevice device, uSDKErrorConst error);
}
