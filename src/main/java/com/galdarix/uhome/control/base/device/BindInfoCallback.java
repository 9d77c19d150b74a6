/*
 * Delivers the outcome and the bind information string requested through
 * ControlDevice.fetchBindInfo.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface BindInfoCallback {
    void onResult(ErrorConst error, String info);
}
