/*
 * Generic callback splitting success with a typed result from failure with an error.
 */
package com.galdarix.uhome.usdk.api.interfaces;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public interface IuSDKResultCallback<T> {
    void onSuccess(T result);

    void onFail(uSDKErrorConst error);
}
