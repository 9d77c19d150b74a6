/*
 * Dispatches a ResultCallback result to typed token callbacks. A success with a non-null value is
 * cast to AccessToken for onSuccess, while a failure or a null value goes to onFailed.
 */
package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.AccessToken;
import com.galdarix.user.center.model.BaseError;

/**
 * access token http调用后的返回值处理器
 */
public abstract class AccessTokenCallHandler implements ResultCallback{
	@Override
	public void complete(Boolean success, Object object, BaseError baseError) {
		if (success && null != object) {
			onSuccess((AccessToken) object);
		} else {
			onFailed(baseError);
		}
	}

	public abstract void onSuccess(AccessToken accessToken);

	public abstract void onFailed(BaseError baseError);
}
