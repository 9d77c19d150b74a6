/*
 * Adds the devId JSON field to the common response and shows it in toString.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

/** An answer about one device. */
public class BasicDeviceResp extends BasicResp {
    @JsonField(name = "devId")
    private String devId;

    public String getDevId() { return devId; }

    @Override
    public String toString() {
        // A null devId prints as null.
        return super.toString() + ",devId=" + devId;
    }
}
