package com.galdarix.uhome.control.noumenon.protocol.resp;

import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;

/** The answer to NoumenonDeviceOperReq. */
public class NoumenonDeviceOperResp extends DeviceOperResp {
}
