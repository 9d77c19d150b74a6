/*
 * Abstract base for requests addressed to one device, adding a devId JSON field to BasicReq;
 * toString shows getSn() and devId.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

/** A request about one device. */
public abstract class BasicDeviceReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;

    public String getDevId() { return devId; }

    public void setDevId(String devId) { this.devId = devId; }

    @Override
    public String toString() {
        return "sn=" + getSn() + ",devId=" + devId;
    }
}
