/*
 * Adds an integer under the JSON key from and its own protocol name; without a setFrom call before
 * sending, from goes out as 0.
 */
package com.galdarix.uhome.control.noumenon.protocol.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;

/** The phone-as-device form of DeviceOperReq: sent under its own name, with the sender it comes from. */
public class NoumenonDeviceOperReq extends DeviceOperReq {
    @JsonField(name = "from")
    private int from;

    @Override
    protected String getProtocolName() {
        return "noumenon_device_oper_req";
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
