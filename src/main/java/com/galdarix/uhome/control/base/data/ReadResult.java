/*
 * Mutable result pair whose error starts as RET_USDK_OK, so only a failure has to be set.
 */
package com.galdarix.uhome.control.base.data;

import com.galdarix.uhome.base.api.ErrorConst;

public class ReadResult {
    public ErrorConst error = ErrorConst.RET_USDK_OK;
    public String value;
}
