/*
 * register() links two response package names to their classes and pairs each request class with
 * the response class expected for it.
 */
package com.galdarix.uhome.control.local.json;

import com.galdarix.uhome.base.json.BasicResp;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.base.json.req.DeviceBindInfoReq;
import com.galdarix.uhome.control.base.json.req.DeviceSetGatewayReq;
import com.galdarix.uhome.control.base.json.resp.DeviceBindInfoResp;

/** The LAN module's own packages: bind info and gateway setting. */
public class ControlLocalProtocol {
    public static void register() {
        ProtocolProcessor.registerProtocol("device_bind_info_resp", DeviceBindInfoResp.class);
        // The gateway-setting answer needs no extra fields, so plain BasicResp parses it.
        ProtocolProcessor.registerProtocol("device_set_gateway_resp", BasicResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceBindInfoReq.class, DeviceBindInfoResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceSetGatewayReq.class, BasicResp.class);
    }
}
