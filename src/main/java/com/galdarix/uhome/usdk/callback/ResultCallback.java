package com.galdarix.uhome.usdk.callback;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

/**
 * Generic one-call callback; RESULT is the payload type and is delivered together with its
 * uSDKErrorConst.
 */
public interface ResultCallback<RESULT> {

    /**
     * @param error  错误code
     * @param result 结果
     */
    void onResult(uSDKErrorConst error, RESULT result);

}
