/*
 * Returns the read value as a String together with its ErrorConst.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface AttributeReadCallback {
    void onResult(ErrorConst error, String value);
}
