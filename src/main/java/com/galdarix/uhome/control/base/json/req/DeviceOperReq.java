/*
 * Builds the device_oper_req message that names an operation and its OperArgs list for one device;
 * ControlBaseProtocol pairs it with DeviceOperResp. setArgs stores the caller's list itself, not a
 * copy, so changes made to that list before sending also change the request.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;
import com.galdarix.uhome.control.base.json.OperArgs;

import java.util.ArrayList;

public class DeviceOperReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;
    @JsonField(name = "op")
    private String op;
    /**
     * Null until setArgs is called.
     */
    @JsonField(name = "args")
    private ArrayList<OperArgs> args;
    @JsonField(name = "timeout")
    private int timeout;
    @JsonField(name = "traceId")
    private String traceId;

    @Override
    protected String getProtocolName() {
        return "device_oper_req";
    }

    public void setDevId(String devId) { this.devId = devId; }
    public void setOp(String op) { this.op = op; }
    public void setArgs(ArrayList<OperArgs> args) { this.args = args; }
    public void setTimeout(int timeout) { this.timeout = timeout; }
    public void setTraceId(String traceId) { this.traceId = traceId; }
}
