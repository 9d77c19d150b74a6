/*
 * Registers BLE messages with ProtocolProcessor. The search notify and the two response names are
 * each bound to the class that represents them. The two request classes are paired with their
 * response classes through registerProtocolChecker. registerAll has to run before these messages
 * arrive, or they cannot be mapped to their classes.
 */
package com.galdarix.uhome.ble.user.protocol;

import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.ble.user.protocol.notify.BleSearchNotify;
import com.galdarix.uhome.ble.user.protocol.req.BleConfigReq;
import com.galdarix.uhome.ble.user.protocol.req.BleGetErrorInfoReq;
import com.galdarix.uhome.ble.user.protocol.resp.BleConfigResp;
import com.galdarix.uhome.ble.user.protocol.resp.BleGetErrorInfoResp;

public class BleProtocolRegistry {
    public static void registerAll() {
        ProtocolProcessor.registerProtocol(BleProtocolNames.SEARCH_NOTIFY, BleSearchNotify.class);
        ProtocolProcessor.registerProtocol(BleProtocolNames.CONFIG_RESP, BleConfigResp.class);
        ProtocolProcessor.registerProtocolChecker(BleConfigReq.class, BleConfigResp.class);
        ProtocolProcessor.registerProtocol(BleProtocolNames.ERROR_INFO_RESP, BleGetErrorInfoResp.class);
        ProtocolProcessor.registerProtocolChecker(BleGetErrorInfoReq.class, BleGetErrorInfoResp.class);
    }
}
