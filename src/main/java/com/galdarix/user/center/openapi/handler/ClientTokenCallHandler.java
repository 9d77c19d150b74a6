/*
 * Dispatches a ResultCallback result to typed token callbacks. A successful non-null value reaches
 * onSuccess as an AccessToken, and any failure or null value reaches onFailed. A value of another
 * type makes the cast throw.
 */
package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;

/**
 * access token http调用后的返回值处理器
 */
public abstract class ClientTokenCallHandler implements ResultCallback{

    @Override
    public void complete(Boolean success, Object value, BaseError baseError) {
        if (success && null != value) {
            onSuccess((AccessToken) value);
        } else {
            onFailed(baseError);
        }
    }

    public abstract void onSuccess(AccessToken accessToken);

    public abstract void onFailed(BaseError baseError);
}
