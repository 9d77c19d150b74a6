/*
 * Shared store of search records keyed by device id, plus a separate set of registered ids.
 * putDeviceInfo keeps the first record for a device and folds later ones into it with
 * DeviceInfo.update, so whoever holds that object, and its listeners, see the changes.
 */
package com.galdarix.uhome.base.api;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The search records of the devices that a control service or the search holds. */
public class DeviceInfoManager {
    private static final DeviceInfoManager instance = new DeviceInfoManager();
    private final Set<String> registered = ConcurrentHashMap.newKeySet();
    private final Map<String, DeviceInfo> infos = new ConcurrentHashMap<String, DeviceInfo>();

    public static DeviceInfoManager getInstance() {
        return instance;
    }

    public void register(String deviceId) {
        registered.add(deviceId);
    }

    public void unregister(String deviceId) {
        registered.remove(deviceId);
    }

    public void addDeviceId(String deviceId) {
        registered.add(deviceId);
    }

    public void removeDeviceId(String deviceId) {
        infos.remove(deviceId);
    }

    /** Stores a search record, or updates the stored one of the same device. */
    public DeviceInfo putDeviceInfo(DeviceInfo info) {
        // The record's device id must not be null, since ConcurrentHashMap rejects null keys.
        DeviceInfo old = infos.get(info.getDeviceId());
        if (old == null) {
            infos.put(info.getDeviceId(), info);
            return info;
        }
        old.update(info);
        return old;
    }

    public DeviceInfo getDeviceInfo(String deviceId) {
        // A null id returns null without reaching the map.
        return deviceId == null ? null : infos.get(deviceId);
    }
}
