/*
 * Builds the device_attr_write_req message that sets one attribute of a device to a value;
 * ControlBaseProtocol pairs it with DeviceAttrWriteResp. Like the read request it extends BasicReq
 * directly and has setters only, so unset strings stay null and timeout stays 0.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

public class DeviceAttrWriteReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "value")
    private String value;
    @JsonField(name = "timeout")
    private int timeout;
    @JsonField(name = "traceId")
    private String traceId;

    @Override
    protected String getProtocolName() {
        return "device_attr_write_req";
    }

    public void setDevId(String devId) { this.devId = devId; }
    public void setName(String name) { this.name = name; }
    public void setValue(String value) { this.value = value; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
}
