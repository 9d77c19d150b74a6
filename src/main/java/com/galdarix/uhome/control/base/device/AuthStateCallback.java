/*
 * Reports an ErrorConst and the authorisation flag; ControlDevice's default gives
 * ERR_USDK_NOT_SUPPORT and false.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface AuthStateCallback {
    void onResult(ErrorConst error, boolean state);
}
