/*
 * Public mutable fields; error has no default, so it stays null until set.
 */
package com.galdarix.uhome.control.base.result;

import com.galdarix.uhome.base.api.ErrorConst;

/** A bind-info query's error and bind info. */
public class BindInfoResult {
    public ErrorConst error;
    public String bindInfo;
}
