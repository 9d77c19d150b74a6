/*
 * Registers the JSON message types for device control with ProtocolProcessor and turns incoming
 * device notifications into DeviceEventHub calls. register maps protocol names to response and
 * notification classes and pairs each request class with its response class; until it runs, none
 * of these names is registered. All notification classes share one handler that casts the
 * notification and lets the subclass pass its own fields to the hub, so a new notification type
 * needs a subclass, a dispatch method and a registration line.
 */
package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.base.device.AlarmItem;
import com.galdarix.uhome.control.base.device.AttrItem;
import com.galdarix.uhome.control.base.device.DeviceStatus;
import com.galdarix.uhome.control.base.event.DeviceEventHub;
import com.galdarix.uhome.control.base.json.req.DeviceAttrReadReq;
import com.galdarix.uhome.control.base.json.req.DeviceAttrWriteReq;
import com.galdarix.uhome.control.base.json.req.DeviceOperReq;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrReadResp;
import com.galdarix.uhome.control.base.json.resp.DeviceAttrWriteResp;
import com.galdarix.uhome.control.base.json.resp.DeviceOperResp;

import java.util.ArrayList;
import java.util.List;

/** The device control protocol shared by the cloud and local gateways. */
public class ControlBaseProtocol {
    public static void register() {
        ProtocolProcessor.registerProtocol("device_attr_read_resp", DeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocol("device_attr_write_resp", DeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocol("device_oper_resp", DeviceOperResp.class);
        // Pairs each request class with the response class it expects, through
        // registerProtocolChecker.
        ProtocolProcessor.registerProtocolChecker(DeviceAttrReadReq.class, DeviceAttrReadResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceAttrWriteReq.class, DeviceAttrWriteResp.class);
        ProtocolProcessor.registerProtocolChecker(DeviceOperReq.class, DeviceOperResp.class);
        ProtocolProcessor.registerProtocol("device_state_notify", StateNotify.class);
        ProtocolProcessor.registerProtocol("device_attr_notify", AttrNotify.class);
        ProtocolProcessor.registerProtocol("device_alarm_notify", AlarmNotify.class);
    }

    /**
     * One shared handler; the cast holds because only DeviceNotify subclasses return it from
     * getNotifyHandler.
     */
    private static final NotifyHandler HANDLER = new NotifyHandler() {
        @Override
        public void onNotify(BasicNotify notify) {
            ((DeviceNotify) notify).dispatch(DeviceEventHub.getInstance());
        }
    };

    /**
     * Every device notification carries gateway and devId; gateway is passed on unchanged as the
     * hub's gatewayState.
     */
    abstract static class DeviceNotify extends BasicNotify {
        @JsonField(name = "gateway")
        int gateway;
        @JsonField(name = "devId")
        String devId;

        @Override
        protected NotifyHandler getNotifyHandler() {
            return HANDLER;
        }

        abstract void dispatch(DeviceEventHub hub);
    }

    static class StateNotify extends DeviceNotify {
        @JsonField(name = "state")
        String state;
        @JsonField(name = "errNo")
        int errNo;

        @Override
        void dispatch(DeviceEventHub hub) {
            // An unknown or missing state string becomes STATUS_OFFLINE through getInstance.
            hub.notifyStateChange(gateway, devId, DeviceStatus.getInstance(state), errNo);
        }
    }

    static class AttrNotify extends DeviceNotify {
        @JsonField(name = "attrs")
        List<AttrItem> attrs;

        @Override
        void dispatch(DeviceEventHub hub) {
            // A notification without attrs gives listeners an empty list, never null.
            hub.notifyAttrChange(gateway, devId, attrs == null ? new ArrayList<AttrItem>() : attrs);
        }
    }

    static class AlarmNotify extends DeviceNotify {
        @JsonField(name = "alarms")
        List<AlarmItem> alarms;

        @Override
        void dispatch(DeviceEventHub hub) {
            // Likewise, a missing alarms field becomes an empty list.
            hub.notifyAlarmChange(gateway, devId, alarms == null ? new ArrayList<AlarmItem>() : alarms);
        }
    }
}
