package com.galdarix.uhome.control.noumenon.protocol.resp;

import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;

/** The answer to NoumenonDeviceAttrReadReq. */
public class NoumenonDeviceAttrReadResp extends DeviceAttrReadResp {
}
