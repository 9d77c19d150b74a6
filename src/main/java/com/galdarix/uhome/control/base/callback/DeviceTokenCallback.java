/*
 * Delivers an ErrorConst outcome together with an array of DeviceTokenInfo entries, each pairing a
 * device id with its token.
 */
package com.galdarix.uhome.control.base.callback;

import com.galdarix.uhome.base.api.ErrorConst;
import com.galdarix.uhome.control.base.json.DeviceTokenInfo;

public interface DeviceTokenCallback {
    void onResult(ErrorConst error, DeviceTokenInfo[] tokens);
}
