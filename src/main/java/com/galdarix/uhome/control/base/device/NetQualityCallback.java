/*
 * Reports the outcome, a NetQuality rating and an int time; a channel without the feature gives
 * null and 0.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.uhome.base.api.ErrorConst;

public interface NetQualityCallback {
    void onResult(ErrorConst error, NetQuality netQuality, int time);
}
