/*
 * Two-stage soft-AP callback: one signal once config info is sent, then the final device and
 * error.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKDevice;
import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKSoftApCallback {
    void sendConfigInfoSuccess();

    void onSoftApConfigCallback(uSDKDevice device, uSDKErrorConst error);
}
