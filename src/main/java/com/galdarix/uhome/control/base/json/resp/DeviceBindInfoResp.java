/*
 * Response that carries the device's bind info as one raw string under the JSON key info.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

public class DeviceBindInfoResp extends BasicResp {
    @JsonField(name = "info")
    private String info;

    public String getInfo() {
        return info;
    }
}
