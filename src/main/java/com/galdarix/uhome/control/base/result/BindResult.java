/*
 * Holds a bind outcome; errorCode starts at RET_USDK_OK, so an unset result reads as success.
 */
package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

public class BindResult {
    public ErrorConst errorCode = ErrorConst.RET_USDK_OK;
    public String bindInfoModel;
}
