/*
 * Holds one device's search record, filled from JSON by the JsonField key names, and tells
 * listeners which of six fields changed. update copies those fields from a newer record and then
 * fires one event per changed field through a ChangeNotifier made on first use. DeviceInfoManager
 * keeps one DeviceInfo per device id and calls update on it, so listeners attached to that object
 * keep hearing later searches.
 */
package com.galdarix.uhome.base.api;

import com.galdarix.library.json.annotation.JsonField;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the LAN search knows of one device; listeners hear which of its fields changed. */
public class DeviceInfo {
    /**
     * One value for each field that update watches; a careFlag change is reported as BUSY.
     */
    public enum DeviceInfoChange {
        IP, PORT, SECURITY_VER, BUSY, UPLUS_ID, DEV_PROTOCOL_TYPE
    }

    public interface DeviceInfoChangeListener {
        void onChange(DeviceInfoChange change);
    }

    /**
     * Keeps a listener list for each change kind; a kind with no listeners has no entry.
     */
    public static class ChangeNotifier {
        private final Map<DeviceInfoChange, List<DeviceInfoChangeListener>> listeners = new ConcurrentHashMap<DeviceInfoChange, List<DeviceInfoChangeListener>>();

        /**
         * Adding the same listener twice makes it run twice; the lists are copy-on-write, so
         * adding during a notification does not disturb that notification.
         */
        public void addChangeListener(DeviceInfoChange change, DeviceInfoChangeListener listener) {
            List<DeviceInfoChangeListener> list = listeners.get(change);
            if (list == null) {
                list = new CopyOnWriteArrayList<DeviceInfoChangeListener>();
                listeners.put(change, list);
            }
            list.add(listener);
        }

        /**
         * Runs the listeners on the calling thread in the order they were added; a kind that was
         * never subscribed does nothing.
         */
        void notifyChange(DeviceInfoChange change) {
            List<DeviceInfoChangeListener> list = listeners.get(change);
            if (list != null) for (DeviceInfoChangeListener l : list) l.onChange(change);
        }
    }

    @JsonField(name = "devId")
    private String deviceId;
    @JsonField(name = "uplusId")
    private String uplusId;
    @JsonField(name = "ip")
    private String ip;
    @JsonField(name = "port")
    private int port;
    @JsonField(name = "securityVer")
    private int securityVersion;
    @JsonField(name = "protocolType")
    private ProtocolType protocolType = ProtocolType.DEV_PROT_STD;
    @JsonField(name = "subDevMode")
    private int subDeviceMode;
    @JsonField(name = "careFlag")
    private boolean careFlag;
    @JsonField(name = "swType")
    private String softwareType;
    @JsonField(name = "swVer")
    private String softwareVersion;
    @JsonField(name = "hwVer")
    private String hardwareVersion;
    @JsonField(name = "devfileVer")
    private String devfileVersion;
    @JsonField(name = "eProtocolVer")
    private String eProtocolVersion;
    @JsonField(name = "productKey")
    private String productKey;
    private DeviceType deviceType = DeviceType.UNKNOWN;
    private String profile;
    private transient ChangeNotifier changeNotifier;

    /**
     * synchronized so that two threads asking at once share one notifier and no listener is lost
     * on a second instance.
     */
    public synchronized ChangeNotifier getChangeNotifier() {
        if (changeNotifier == null) changeNotifier = new ChangeNotifier();
        return changeNotifier;
    }

    /** Takes the fields of a newer record of the same device and tells the listeners what changed. */
    public void update(DeviceInfo newer) {
        // Every change is worked out before any field is copied, so each test compares the old
        // value with the new. Example: the same ip with port 100 becoming 101 flags only PORT.
        boolean ipChanged = !equal(ip, newer.ip), portChanged = port != newer.port, uplusChanged = !equal(uplusId, newer.uplusId);
        boolean secChanged = securityVersion != newer.securityVersion, busyChanged = careFlag != newer.careFlag;
        boolean protChanged = protocolType != newer.protocolType;
        // Only these six fields are copied; the id, the versions, the product key and the rest
        // keep their old values.
        ip = newer.ip;
        port = newer.port;
        uplusId = newer.uplusId;
        securityVersion = newer.securityVersion;
        careFlag = newer.careFlag;
        protocolType = newer.protocolType;
        // Events fire only after every field is set, so a listener that reads this object sees the
        // new values; they go out in the order IP, PORT, SECURITY_VER, BUSY, UPLUS_ID,
        // DEV_PROTOCOL_TYPE.
        if (ipChanged) getChangeNotifier().notifyChange(DeviceInfoChange.IP);
        if (portChanged) getChangeNotifier().notifyChange(DeviceInfoChange.PORT);
        if (secChanged) getChangeNotifier().notifyChange(DeviceInfoChange.SECURITY_VER);
        if (busyChanged) getChangeNotifier().notifyChange(DeviceInfoChange.BUSY);
        if (uplusChanged) getChangeNotifier().notifyChange(DeviceInfoChange.UPLUS_ID);
        if (protChanged) getChangeNotifier().notifyChange(DeviceInfoChange.DEV_PROTOCOL_TYPE);
    }

    /**
     * Null-safe text equality: two nulls are equal, and null is never equal to any text.
     */
    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public String getDeviceId() { return deviceId; }

    public String getUplusId() { return uplusId; }

    public String getIp() { return ip; }

    public int getPort() { return port; }

    public int getSecurityVersion() { return securityVersion; }

    public ProtocolType getProtocolType() { return protocolType; }

    public int getSubDeviceMode() { return subDeviceMode; }

    public boolean getCareFlag() { return careFlag; }

    public String getSoftwareType() { return softwareType; }

    public String getSoftwareVersion() { return softwareVersion; }

    public String getHardwareVersion() { return hardwareVersion; }

    public String getDevfileVersion() { return devfileVersion; }

    public String getEProtocolVersion() { return eProtocolVersion; }

    public String getProductKey() { return productKey; }

    public DeviceType getDeviceType() { return deviceType; }

    public void setProfile(String profile) { this.profile = profile; }

    @Override
    public String toString() {
        return "DeviceInfo{" + deviceId + ", " + uplusId + ", " + ip + ":" + port + "}";
    }
}
