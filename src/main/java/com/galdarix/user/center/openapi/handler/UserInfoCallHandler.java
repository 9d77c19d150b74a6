/*
 * Hands a successful result to onSuccess as the raw String, with no parsing or null check like the
 * token handlers have; failures go to onFailed.
 */
package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.BaseError;

/**
 * 用户信息http调用后的返回值处理器
 */
public abstract class UserInfoCallHandler implements ResultCallback{
	@Override
	public void complete(Boolean success, Object object, BaseError baseError) {
		if (success) {
			onSuccess((String)object);
		} else {
			onFailed(baseError);
		}
	}

	public abstract void onSuccess(String userInfo);

	public abstract void onFailed(BaseError baseError);
}
