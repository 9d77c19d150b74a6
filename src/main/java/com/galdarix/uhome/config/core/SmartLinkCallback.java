/*
 * Single-method listener, so it can be supplied as an anonymous class.
 */
package com.galdarix.uhome.config.core;

import com.galdarix.uhome.base.api.ErrorConst;

/** The end of a SmartLink (or no-password) configuration: the code of the configured device and the result. */
public interface SmartLinkCallback {
    void onResult(String scm, ErrorConst error);
}
