/*
 * Receives the uSDK error code that ends a command sent through BaseSmartDevice.sendCommand.
 */
package com.galdarix.uhome.uhdevice;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * 操作结果回调
 */
public interface CommandCallback {
    void onResult(uSDKErrorConst error);
}
