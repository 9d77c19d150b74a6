/*
 * Operation response that also carries the read attribute value, taken as a string from the JSON
 * key value.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotation.JsonField;

public class DeviceAttrReadResp extends DeviceOperResp {
    @JsonField(name = "value")
    private String value;

    public String getValue() {
        return value;
    }
}
