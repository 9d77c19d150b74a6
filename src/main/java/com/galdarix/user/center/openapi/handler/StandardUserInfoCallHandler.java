/*
 * Turns a raw result into user info. On success the object must be a JSON string, which a new Gson
 * parses into the standard user info type before onSuccess is called. On failure, onFailed gets
 * the error.
 */
package com.galdarix.user.center.openapi.handler;

import com.google.gson.Gson;
import com.galdarix.user.center.model.BaseError;
import com.galdarix.user.center.model.HaierStandardUserInfo;

/**
 * Standard user information handler
 */
public abstract class StandardUserInfoCallHandler implements ResultCallback {
    @Override
    public void complete(Boolean success, Object object, BaseError baseError) {
        if (success) {
            onSuccess(new Gson().fromJson((String) object, HaierStandardUserInfo.class));
        } else {
            onFailed(baseError);
        }
    }

    public abstract void onSuccess(HaierStandardUserInfo userInfo);

    public abstract void onFailed(BaseError baseError);
}
