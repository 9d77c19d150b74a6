/*
 * Common response to a device operation, adding reason, span and code integers to the basic
 * response; the attribute read and write responses extend it.
 */
package com.galdarix.uhome.control.base.json.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

public class DeviceOperResp extends BasicResp {
    @JsonField(name = "reason")
    private int reason;
    @JsonField(name = "span")
    private int span;
    @JsonField(name = "code")
    private int code;

    public int getReason() { return reason; }
    public int getSpan() { return span; }
    public int getCode() { return code; }
}
