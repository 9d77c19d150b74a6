/*
 * register() links two package names to notify classes whose handlers run when those packages
 * arrive. A device notify is parsed into DeviceInfo, stored in DeviceInfoManager and passed on as
 * an update. A remove notify passes the id and reason straight to DeviceEventManager.
 */
package com.galdarix.uhome.search.json;

import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.api.DeviceInfo;
import com.galdarix.uhome.base.api.DeviceInfoManager;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.search.event.DeviceEventManager;
import com.google.gson.JsonElement;

/** The search module's packages: a device found or updated on the LAN, and a device gone. */
public class SearchProtocol {
    public static void register() {
        ProtocolProcessor.registerProtocol("search_device_notify", DeviceNotify.class);
        ProtocolProcessor.registerProtocol("search_device_remove_notify", RemoveNotify.class);
    }

    static class DeviceNotify extends BasicNotify {
        @JsonField(name = "device")
        JsonElement device;

        @Override
        protected NotifyHandler getNotifyHandler() {
            // The handler reads the device field of this notify object, not the notify argument
            // passed to onNotify.
            return new NotifyHandler() {
                @Override
                public void onNotify(BasicNotify notify) {
                    // Storing comes first, and listeners receive the object that putDeviceInfo
                    // returns rather than the parsed one directly.
                    DeviceInfo info = DeviceInfoManager.getInstance().putDeviceInfo(JsonUtil.fromJson(device, DeviceInfo.class));
                    DeviceEventManager.getInstance().notifyDeviceUpdated(info);
                }
            };
        }
    }

    static class RemoveNotify extends BasicNotify {
        @JsonField(name = "devId")
        String devId;
        @JsonField(name = "reason")
        int reason;

        @Override
        protected NotifyHandler getNotifyHandler() {
            return new NotifyHandler() {
                @Override
                public void onNotify(BasicNotify notify) {
                    // Only the listeners are told; this handler does not touch DeviceInfoManager.
                    DeviceEventManager.getInstance().notifyDeviceRemoved(devId, reason);
                }
            };
        }
    }
}
