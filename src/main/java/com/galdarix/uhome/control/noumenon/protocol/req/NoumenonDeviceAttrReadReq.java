/*
 * Adds an integer under the JSON key from and overrides the protocol name; from stays 0 unless
 * setFrom is called before sending.
 */
package com.galdarix.uhome.control.noumenon.protocol.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;

/** The phone-as-device form of DeviceAttrReadReq: sent under its own name, with the sender it comes from. */
public class NoumenonDeviceAttrReadReq extends DeviceAttrReadReq {
    @JsonField(name = "from")
    private int from;

    @Override
    protected String getProtocolName() {
        return "noumenon_device_attr_read_req";
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
