/*
 * Answers gateway device requests and pushes device state, attribute and alarm notifications to
 * the uSDK side as JSON messages. Every message ends up in pushToUSDK, which drops it unless the
 * device id is in connectedDevices, then Base64-encodes each string and hands it to a callback
 * method, looked up by reflection, inside a background task. sendReqAck with TYPE_CONNECT must run
 * before any other send for a device, since it is the only place that adds the id to
 * connectedDevices. TYPE_DISCONNECT removes the id after its reply, so later sends for that id are
 * dropped.
 */
package com.galdarix.uhome.smart.service;

import android.text.TextUtils;
import android.util.Base64;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.task.AsyncTask;
import com.galdarix.library.json.JsonArray;
import com.galdarix.library.json.JsonObject;
import com.galdarix.uhome.smart.device.DeviceManager;
import com.galdarix.uhome.smart.device.DevicePair;
import com.galdarix.uhome.smart.device.OpResponse;
import com.galdarix.uhome.smart.device.ReadResponse;
import com.galdarix.uhome.smart.device.SmartDevice;
import com.galdarix.uhome.smart.device.WriteResponse;
import com.galdarix.uhome.smart.device.listener.DeviceEventListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AckService {
    /**
     * Values of the type argument to sendReqAck; any other value matches no case in the switch and
     * does nothing.
     */
    public static final int TYPE_CONNECT = 0;
    public static final int TYPE_DISCONNECT = 1;

    private static final String STATE_CONNECTING = "CONNECTING";
    private static final String STATE_OFFLINE = "OFFLINE";
    private static final String STATE_CONNECTED = "CONNECTED";

    /**
     * Ids of devices whose connect request has been acknowledged; pushToUSDK checks it before
     * every send. Being a set, repeated connects for one id keep a single entry.
     */
    private Set<String> connectedDevices = new HashSet<>();

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, lazily
     * and under the JVM's class-initialization lock.
     */
    private static class AckServiceHolder {
        private static AckService instance = new AckService();
    }

    public static AckService getInstance() {
        return AckServiceHolder.instance;
    }

    private AckService() {
    }

    /**
     * 回复网关设备请求
     */
    public void sendReqAck(String devId, String deviceType, int sn, int type) {
        Logger.info("AckService sendReqAck devId = %s,sn = %d, type = %d", devId, sn, type);
        switch (type) {
            case TYPE_CONNECT:
                // The id must be added before the sends below, otherwise pushToUSDK would reject
                // the reply and the initial states as not connected.
                connectedDevices.add(devId);
                //回复泛生活Device请求
                sendDeviceResp(devId, sn);
                //回复默认在线+联网状态
                sendInitialStates(devId);

                // After the replies, the device's current properties and alarms are fetched from
                // its listener, using the request's sn, and pushed as notifications; if the device
                // or its listener is missing, this step is skipped silently.
                SmartDevice smartDevice = DeviceManager.getInstance().getDevice(devId);
                if (smartDevice != null) {
                    DeviceEventListener deviceEventListener = smartDevice.getEventListener();
                    if (deviceEventListener != null) {
                        OpResponse operRsp = deviceEventListener.handleOperation(deviceType, sn, "getAllProperty", null);
                        sendAttrNotify(devId, operRsp.getData());

                        OpResponse alarmRsp = deviceEventListener.handleOperation(deviceType, sn, "getAllAlarm", null);
                        sendAlarmNotify(devId, alarmRsp.getData());
                    }
                }
                break;
            case TYPE_DISCONNECT:
                //回复泛生活Device请求
                sendDeviceResp(devId, sn);
                // Removal comes after the reply, since removing first would make pushToUSDK drop
                // that reply.
                connectedDevices.remove(devId);
                break;
        }
    }

    /**
     * 发送泛生活设备回复请求
     */
    private void sendDeviceResp(String deviceId, int sn) {
        // Builds {"noumenon_device_resp": {...}} with errNo 0, echoing the request's sn and device
        // id.
        JsonObject json = new JsonObject();
        JsonObject dev = new JsonObject();
        dev.put("errNo", 0);
        dev.put("sn", sn);
        dev.put("devId", deviceId);
        dev.put("subDev", new JsonArray()); //空数组，占位用
        json.put("noumenon_device_resp", dev);
        sendJson(deviceId, json.toJsonString());
    }

    /**
     * 发送默认设备状态和网络状以保证从USDK获取到设备的连网状态
     */
    public void sendInitialStates(String deviceId) {
        // CONNECTING and then CONNECTED go in one list, so they are pushed in that order within a
        // single background task.
        ArrayList<String> dataList = new ArrayList<>(2);
        dataList.add(buildDeviceStateNotify(deviceId, STATE_CONNECTING));
        dataList.add(buildDeviceStateNotify(deviceId, STATE_CONNECTED));
        pushToUSDK(deviceId, dataList);
    }

    /**
     * Returns a device_state_notify JSON string for the given state with errNo 0.
     */
    private String buildDeviceStateNotify(String deviceId, String state) {
        JsonObject json = new JsonObject();
        JsonObject msg = new JsonObject();
        msg.put("devId", deviceId);
        msg.put("state", state);
        msg.put("errNo", 0);
        msg.put("subDev", new JsonArray()); //空数组，占位用
        json.put("device_state_notify", msg);
        return json.toJsonString();
    }

    public void sendDeviceEvent(String deviceId, String name, String value) {

    }

    /**
     * 回复属性读请求
     */
    public void sendAttrReadResp(String deviceId, String uuid, ReadResponse response) {
        // Echoes the sn and errNo from the read response and reports the requested name (uuid)
        // with the value read.
        JsonObject json = new JsonObject();
        JsonObject msg = new JsonObject();
        msg.put("sn", response.getSn());
        msg.put("errNo", response.getErrNo());
        msg.put("devId", deviceId);
        msg.put("name", uuid);
        msg.put("value", response.getValue());
        msg.put("subDev", new JsonArray()); //空数组，占位用
        json.put("noumenon_device_attr_read_resp", msg);
        sendJson(deviceId, json.toJsonString());
    }

    /**
     * 回复属性写请求
     */
    public void sendAttrWriteResp(String deviceId, WriteResponse response) {
        JsonObject json = new JsonObject();
        JsonObject msg = new JsonObject();
        msg.put("sn", response.getSn());
        msg.put("errNo", response.getErrNo());
        msg.put("devId", deviceId);
        msg.put("subDev", new JsonArray()); //空数组，占位用
        json.put("noumenon_device_attr_write_resp", msg);
        sendJson(deviceId, json.toJsonString());
    }

    /**
     * 回复操作请求
     */
    public void sendOperResp(String deviceId, String operName, OpResponse response) {
        // The operation reply is sent first; for getAllProperty and getAllAlarm the response data
        // is then sent again as a separate notify message, so the receiver gets two messages.
        JsonObject json = new JsonObject();
        JsonObject msg = new JsonObject();
        msg.put("sn", response.getSn());
        msg.put("devId", deviceId);
        msg.put("errNo", response.getErrNo());
        msg.put("subDev", new JsonArray()); //空数组，占位用
        json.put("noumenon_device_oper_resp", msg);
        sendJson(deviceId, json.toJsonString());

        //如果是获取全部属性和报警，还需要单独发Notify
        if (!TextUtils.isEmpty(operName)) {
            if ("getAllProperty".equals(operName)) {
                List<DevicePair> attrList = (List<DevicePair>) response.getData();
                sendAttrNotify(deviceId, attrList);
            } else if ("getAllAlarm".equals(operName)) {
                sendAlarmNotify(deviceId, response.getData());
            }
        }
    }

    /**
     * 发送属性变化通知
     */
    public void sendAttrNotify(String deviceId, List<DevicePair> attrList) {
        JsonObject json = new JsonObject();
        JsonObject msg = new JsonObject();
        msg.put("devId", deviceId);
        // With a null list the attrs key is left out entirely, while an empty list gives "attrs":
        // []. Example: pairs (mode,1) and (temp,26) give attrs
        // [{name:mode,value:1},{name:temp,value:26}].
        if (attrList != null) {
            JsonArray attrs = new JsonArray();
            for (DevicePair attr : attrList) {
                JsonObject item = new JsonObject();
                item.put("name", attr.getName());
                item.put("value", attr.getValue());
                attrs.add(item);
            }
            msg.put("attrs", attrs);
        }
        msg.put("subDev", new JsonArray()); //空数组，占位用
        json.put("device_attr_notify", msg);
        sendJson(deviceId, json.toJsonString());
    }

    /**
     * 发送报警变化通知
     */
    public void sendAlarmNotify(String deviceId, List<DevicePair> alarmList) {
        JsonObject json = new JsonObject();
        JsonObject msg = new JsonObject();
        msg.put("devId", deviceId);
        // Same null-versus-empty rule as sendAttrNotify: a null list omits the alarms key.
        if (alarmList != null) {
            JsonArray alarms = new JsonArray();
            for (DevicePair alarm : alarmList) {
                JsonObject item = new JsonObject();
                item.put("name", alarm.getName());
                item.put("value", alarm.getValue());
                alarms.add(item);
            }
            msg.put("alarms", alarms);
        }
        msg.put("subDev", new JsonArray()); //空数组，占位用
        json.put("device_alarm_notify", msg);
        sendJson(deviceId, json.toJsonString());
    }

    public void sendAlarmSnapshot(String deviceId, List<DevicePair> alarmList) {

    }

    /**
     * 发送Json数据
     */
    private void sendJson(String deviceId, String json) {
        // Wraps one message in a list so single and batched sends share pushToUSDK.
        ArrayList<String> jsonArr = new ArrayList<>(1);
        jsonArr.add(json);
        pushToUSDK(deviceId, jsonArr);
    }

    /**
     * 通过反射调用uSDK的callback，透传Base64编码后的Json
     */
    private void pushToUSDK(final String deviceId, final ArrayList<String> dataList) {
        // This check runs on the calling thread when the task is created, not later when the
        // background work runs.
        if (!connectedDevices.contains(deviceId)) {
            Logger.error("sendJsonToUSDK <%s>Not Connected!!", deviceId);
            return;
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // The class is looked up by name at run time, then its getInstance and
                    // callback(String) are called. Any failure here or in invoke is caught by the
                    // outer catch and logged, and the rest of the list is not sent.
                    Class<?> serviceClz = Class.forName("com.galdarix.uhome.control.noumenon.servicve.a");

                    Method getInstanceMethod = serviceClz.getMethod("getInstance");
                    Object serviceObj = getInstanceMethod.invoke(null);

                    Method callbackMethod = serviceClz.getMethod("callback", String.class);
                    for (String data : dataList) {
                        String dataBase64 = null;
                        try {
                            // Encodes the platform-default-charset bytes with NO_WRAP, so the
                            // payload has no line breaks. If encoding fails, dataBase64 stays null
                            // and only that message is skipped.
                            dataBase64 = new String(Base64.encode(data.getBytes(), Base64.NO_WRAP));
                        } catch (Exception ignored) {
                        }

                        if (TextUtils.isEmpty(dataBase64)) {
                            continue;
                        }

                        callbackMethod.invoke(serviceObj, dataBase64);

                        Logger.info("sendJsonToUSDK <%s> to <%s> success!", dataBase64, deviceId, new Object[0]);
                    }
                } catch (Exception e) {
                    Logger.error("sendJsonToUSDK <%s>", e.getMessage());
                }
                return null;
            }
        }.execute();
    }
}
