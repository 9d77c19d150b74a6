/* Stand-in for the devices behind the gateway (what the missing native control modules reach): an in-memory
 * device table, fed by add/remove, answering requests by sn and sending state, attribute and alarm notifications in
 * the SDK's protocol. Through the cloud a user reaches only the devices the backend stand-in lists for them; a
 * device in configuration mode joins the LAN by SmartLink, and the LAN search then reports it. */
package standin;

import com.galdarix.uhome.base.transport.UserPackageReceiver;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class DeviceStandIn {
    /** One device: its type and its current attributes and alarms. */
    public static final class Device {
        public final String mac;
        public final String typeId;
        public final Map<String, String> attrs = new LinkedHashMap<String, String>();
        public final Map<String, String> alarms = new LinkedHashMap<String, String>();

        Device(String mac, String typeId) {
            this.mac = mac;
            this.typeId = typeId;
        }
    }

    private static final Map<String, Device> devices = new ConcurrentHashMap<String, Device>();
    /** Devices in configuration mode (not yet on a network), waiting for SmartLink. */
    private static final Map<String, Device> configMode = new ConcurrentHashMap<String, Device>();
    /** Devices on the phone's LAN (configured by SmartLink), which the search reports. */
    private static final Map<String, String> lan = new ConcurrentHashMap<String, String>();
    private static volatile UserPackageReceiver searchReceiver;
    /** Logged-in device id to the gateway (1 cloud, 2 local) and receiver it reports through. */
    private static final Map<String, Object[]> sessions = new ConcurrentHashMap<String, Object[]>();
    /** The commands that stop a device's alarms (the device models' stop-alarm codes). */
    private static final Set<String> STOP_ALARM = new HashSet<String>(Arrays.asList("stopCurrentAlarm", "otherAlarm", "2000ZX"));

    private DeviceStandIn() {
    }

    public static Device add(String mac, String typeId, Map<String, String> attrs) {
        Device d = new Device(mac, typeId);
        if (attrs != null) d.attrs.putAll(attrs);
        devices.put(mac, d);
        return d;
    }

    public static void remove(String mac) {
        devices.remove(mac);
        sessions.remove(mac);
        lan.remove(mac);
    }

    /** A device switched into configuration mode, waiting for SmartLink to give it the router. */
    public static Device addInConfigMode(String mac, String typeId, Map<String, String> attrs) {
        Device d = new Device(mac, typeId);
        if (attrs != null) d.attrs.putAll(attrs);
        configMode.put(mac, d);
        return d;
    }

    /** SmartLink: the waiting device joins the router's network (and so the LAN); returns its id, null if none waits. */
    public static String smartLink(String ssid, String password) {
        if (ssid == null || ssid.isEmpty()) return null;
        for (Device d : configMode.values()) {
            configMode.remove(d.mac);
            devices.put(d.mac, d);
            lan.put(d.mac, ssid);
            UserPackageReceiver r = searchReceiver;
            if (r != null) announce(r, d);
            return d.mac;
        }
        return null;
    }

    /** The LAN search starts: the devices on the LAN are reported now and as they join. */
    public static void startSearch(UserPackageReceiver receiver) {
        searchReceiver = receiver;
        for (String mac : lan.keySet()) {
            Device d = devices.get(mac);
            if (d != null) announce(receiver, d);
        }
    }

    public static void stopSearch() {
        searchReceiver = null;
    }

    private static void announce(UserPackageReceiver receiver, Device d) {
        JsonObject info = new JsonObject();
        info.addProperty("devId", d.mac);
        info.addProperty("uplusId", d.typeId);
        info.addProperty("ip", "127.0.0.1");
        info.addProperty("port", 0);
        JsonObject body = new JsonObject();
        body.add("device", info);
        send(receiver, "search_device_notify", body);
    }

    /** Whether a control module is logged in to the device. */
    public static boolean connected(String mac) {
        return sessions.containsKey(mac);
    }

    public static Device get(String mac) {
        return devices.get(mac);
    }

    public static void clear() {
        devices.clear();
        sessions.clear();
        configMode.clear();
        lan.clear();
    }

    /** A login through the cloud: only a device the backend lists for the token's user is reachable. */
    public static int login(int gateway, String devId, String token, UserPackageReceiver receiver) {
        if (!boundTo(token, devId)) {
            send(receiver, "device_state_notify", state(gateway, devId, "STATUS_OFFLINE"));
            return 0;
        }
        return login(gateway, devId, receiver);
    }

    /** Whether the backend stand-in lists the device for the user signed in with the token (the app logs in by the listed deviceId). */
    private static boolean boundTo(String token, String mac) {
        try {
            BackendStandIn backend = BackendStandIn.start();
            JsonObject user = token == null ? null : backend.user(token);
            if (user == null) return false;
            for (JsonObject d : backend.devicesOf(user.get("userId").getAsString())) {
                if (mac.equals(d.get("deviceId").getAsString())) return true;
            }
        } catch (java.io.IOException e) {
            return false;
        }
        return false;
    }

    /** A login over the LAN: only a device on the phone's LAN answers, any other is offline. */
    public static int loginOnLan(int gateway, String devId, UserPackageReceiver receiver) {
        if (!lan.containsKey(devId)) {
            send(receiver, "device_state_notify", state(gateway, devId, "STATUS_OFFLINE"));
            return 0;
        }
        return login(gateway, devId, receiver);
    }

    /** A device login: the device connects and reports its attributes; an unknown one is offline. */
    public static int login(int gateway, String devId, UserPackageReceiver receiver) {
        Device d = devices.get(devId);
        if (d == null) {
            send(receiver, "device_state_notify", state(gateway, devId, "STATUS_OFFLINE"));
            return 0;
        }
        sessions.put(devId, new Object[]{gateway, receiver});
        send(receiver, "device_state_notify", state(gateway, devId, "STATUS_CONNECTING"));
        send(receiver, "device_state_notify", state(gateway, devId, "STATUS_CONNECTED"));
        notifyAttrs(d);
        return 0;
    }

    public static int logout(String devId) {
        sessions.remove(devId);
        return 0;
    }

    /** Raises an alarm on a device; a logged-in device reports it. */
    public static void raiseAlarm(String mac, String name, String value) {
        Device d = devices.get(mac);
        if (d == null) return;
        synchronized (d) {
            d.alarms.put(name, value);
        }
        Object[] s = sessions.get(mac);
        if (s == null) return;
        JsonObject body = base((Integer) s[0], mac);
        body.add("alarms", items(d.alarms));
        send((UserPackageReceiver) s[1], "device_alarm_notify", body);
    }

    /** One request package from a control module; the answer carries the request's sn. */
    public static int control(String json, UserPackageReceiver receiver) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            JsonObject req = e.getValue().getAsJsonObject();
            String devId = req.get("devId").getAsString();
            Device d = devices.get(devId);
            JsonObject resp = new JsonObject();
            resp.addProperty("sn", req.get("sn").getAsInt());
            resp.addProperty("errNo", d == null || !sessions.containsKey(devId) ? -1 : 0);
            String name = e.getKey().replace("_req", "_resp");
            if (d != null && sessions.containsKey(devId)) {
                if ("device_attr_read_req".equals(e.getKey())) {
                    String attr = req.get("name").getAsString();
                    synchronized (d) {
                        resp.addProperty("value", d.attrs.get(attr));
                    }
                } else if ("device_attr_write_req".equals(e.getKey())) {
                    write(d, req.get("name").getAsString(), req.has("value") ? req.get("value").getAsString() : "");
                } else if ("device_bind_info_req".equals(e.getKey())) {
                    // the device's bind info for the app's token, which the app hands to the backend's bind
                    resp.addProperty("info", devId + "&" + req.get("token").getAsString());
                } else if ("device_oper_req".equals(e.getKey())) {
                    write(d, req.get("op").getAsString(), "");
                    for (JsonElement a : req.getAsJsonArray("args")) {
                        JsonObject arg = a.getAsJsonObject();
                        write(d, arg.get("name").getAsString(), arg.has("value") ? arg.get("value").getAsString() : "");
                    }
                }
            }
            send(receiver, name, resp);
            if (d != null && !"device_attr_read_req".equals(e.getKey()) && sessions.containsKey(devId)) notifyAttrs(d);
        }
        return 0;
    }

    /** A stop-alarm command clears the alarms; a write with a value sets the attribute; a write with none (a query) changes nothing. */
    private static void write(Device d, String name, String value) {
        synchronized (d) {
            if (STOP_ALARM.contains(name)) {
                d.alarms.clear();
            } else if (value != null && !value.isEmpty()) {
                d.attrs.put(name, value);
            }
        }
    }

    private static void notifyAttrs(Device d) {
        Object[] s = sessions.get(d.mac);
        if (s == null) return;
        JsonObject body = base((Integer) s[0], d.mac);
        synchronized (d) {
            body.add("attrs", items(d.attrs));
        }
        send((UserPackageReceiver) s[1], "device_attr_notify", body);
    }

    private static JsonObject state(int gateway, String devId, String state) {
        JsonObject body = base(gateway, devId);
        body.addProperty("state", state);
        body.addProperty("errNo", 0);
        return body;
    }

    private static JsonObject base(int gateway, String devId) {
        JsonObject body = new JsonObject();
        body.addProperty("gateway", gateway);
        body.addProperty("devId", devId);
        return body;
    }

    private static JsonArray items(Map<String, String> map) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> e : map.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("name", e.getKey());
            item.addProperty("value", e.getValue());
            list.add(item);
        }
        return list;
    }

    private static void send(UserPackageReceiver receiver, String name, JsonObject body) {
        if (receiver == null) return;
        JsonObject root = new JsonObject();
        root.add(name, body);
        receiver.onUserPackageReceive(root.toString());
    }
}
