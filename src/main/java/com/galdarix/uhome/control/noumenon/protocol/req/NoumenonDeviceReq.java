/*
 * Connect or disconnect request for one device, serialized to JSON with its type and from fields
 * added to the BasicDeviceReq fields.
 */
package com.galdarix.uhome.control.noumenon.protocol.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.control.base.json.req.BasicDeviceReq;

/**
 * 数字化协议连接、断开连接请求
 */

public class NoumenonDeviceReq extends BasicDeviceReq {
    @JsonField(name = "type")
    private int type;         // 0 连接设备　1 断开连接设备
    /**
     * NoumenonControlService sets this to 3 on every request it builds.
     */
    @JsonField(name = "from")
    private int from;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    protected String getProtocolName() {
        return "noumenon_device_req";
    }

    @Override
    public String buildJson() {
        JsonBuilder requestJson = new JsonBuilder();

        requestJson.put("noumenon_device_req", JsonUtil.toJson(this));

        return requestJson.build();
    }

    @Override
    public String toString() {
        return "NoumenonDeviceReq{" +
                super.toString() +
                ", type=" + type +
                ", from=" + from +
                '}';
    }
}
