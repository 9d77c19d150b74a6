/*
 * Callback interface that receives a single SDK error code as its result.
 */
package com.galdarix.uhome.uhdevice;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * 错误码回调
 */

public interface ErrorCallback2 {
    void onResult(uSDKErrorConst error);
}
