package com.galdarix.uhome.control.noumenon.protocol.resp;

import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;

/** The answer to NoumenonDeviceAttrWriteReq. */
public class NoumenonDeviceAttrWriteResp extends DeviceAttrWriteResp {
}
