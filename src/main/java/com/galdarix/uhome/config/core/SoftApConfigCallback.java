/*
 * Listener that gets the reported DeviceConfigInfo together with the ErrorConst outcome.
 */
package com.galdarix.uhome.config.core;

import com.galdarix.uhome.base.api.ErrorConst;

public interface SoftApConfigCallback {
    void onResult(DeviceConfigInfo info, ErrorConst error);
}
