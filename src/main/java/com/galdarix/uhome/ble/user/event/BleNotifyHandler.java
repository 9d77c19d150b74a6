/*
 * Turns each incoming notify into a BleEventDispatcher event carrying its mac, name and uplusId,
 * then logs the message.
 */
package com.galdarix.uhome.ble.user.event;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.base.handler.BaseNotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.ble.user.protocol.notify.BleSearchNotify;

public class BleNotifyHandler extends BaseNotifyHandler {

    private static class BleNotifyHandlerHolder {
        private static BleNotifyHandler instance = new BleNotifyHandler();
    }

    public static BleNotifyHandler getInstance() {
        return BleNotifyHandlerHolder.instance;
    }

    @Override
    protected void handleNotify(BasicNotify notify) {
        // The cast throws ClassCastException for any other BasicNotify type, so this handler must
        // only receive search notifies.
        final BleSearchNotify notifyMsg = (BleSearchNotify) notify;
        BleEventDispatcher.getInstance().notifyListeners(notifyMsg.getMac(), notifyMsg.getName(), notifyMsg.getUplusId());
        Logger.debug("BLE", "USER", "ble notify device update msg %s", notifyMsg);
    }
}
