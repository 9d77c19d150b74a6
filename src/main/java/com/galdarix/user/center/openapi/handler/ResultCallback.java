/*
 * One callback shape for asynchronous results: a success flag, a result object and an error.
 */
package com.galdarix.user.center.openapi.handler;

import com.galdarix.user.center.model.BaseError;

public interface ResultCallback {


	void complete(Boolean success, Object object, BaseError baseError);
}
