/*
 * Receives a native module's answer, or an error answer that RequestSender makes itself.
 */
package com.galdarix.uhome.base.api;

import com.galdarix.uhome.base.json.BasicResp;

public interface ResponseCallback {
    void onResponse(BasicResp response);
}
