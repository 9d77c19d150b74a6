/*
 * Registers the four noumenon response types with ProtocolProcessor and pairs each noumenon
 * request class with its response class. NoumenonControlService calls it from its constructor, so
 * it runs when that singleton is created.
 */
package com.galdarix.uhome.control.noumenon.protocol;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceAttrReadReq;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceAttrWriteReq;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceOperReq;
import com.galdarix.uhome.control.noumenon.protocol.req.NoumenonDeviceReq;
import com.galdarix.uhome.control.noumenon.protocol.resp.NoumenonDeviceAttrReadResp;
import com.galdarix.uhome.control.noumenon.protocol.resp.NoumenonDeviceAttrWriteResp;
import com.galdarix.uhome.control.noumenon.protocol.resp.NoumenonDeviceOperResp;
import com.galdarix.uhome.control.noumenon.protocol.resp.NoumenonDeviceResp;

/**
 * Noumenon协议注册类
 */

public class NoumenonProtocolRegistry {
    /**
     * Each response type needs both a name entry and a checker pairing, so a new request type
     * means adding one line to each group.
     */
    public static void registerProtocols() {
        ProtocolProcessor.registerProtocol("noumenon_device_resp",
                NoumenonDeviceResp.class);
        ProtocolProcessor.registerProtocol("noumenon_device_attr_read_resp",
                NoumenonDeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocol("noumenon_device_attr_write_resp",
                NoumenonDeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocol("noumenon_device_oper_resp",
                NoumenonDeviceOperResp.class);

        // Pairs run from request to response; for example, NoumenonDeviceReq, which is sent for
        // connect and disconnect, is paired with NoumenonDeviceResp.
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceReq.class,
                NoumenonDeviceResp.class);
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceAttrReadReq.class,
                NoumenonDeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceAttrWriteReq.class,
                NoumenonDeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocolChecker(NoumenonDeviceOperReq.class,
                NoumenonDeviceOperResp.class);
    }
}
