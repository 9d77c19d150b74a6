/*
 * Mutable result holder whose error starts at RET_USDK_OK and whose message starts at null.
 */
package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

public class DeviceResult {
    public ErrorConst error = ErrorConst.RET_USDK_OK;
    public String message;
}
