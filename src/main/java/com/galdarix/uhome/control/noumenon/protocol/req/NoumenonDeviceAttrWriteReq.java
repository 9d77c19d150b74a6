/*
 * Adds an integer sender under the JSON key from and overrides the protocol name; it stays 0
 * unless setFrom runs before the request is sent.
 */
package com.galdarix.uhome.control.noumenon.protocol.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;

/** The phone-as-device form of DeviceAttrWriteReq: sent under its own name, with the sender it comes from. */
public class NoumenonDeviceAttrWriteReq extends DeviceAttrWriteReq {
    @JsonField(name = "from")
    private int from;

    @Override
    protected String getProtocolName() {
        return "noumenon_device_attr_write_req";
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
