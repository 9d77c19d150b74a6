/*
 * Read-only view of a scanned device; getDevId and getDeviceId return the same value, and
 * deviceType starts as UNKNOWN.
 */
package com.galdarix.uhome.search.core;

import com.galdarix.uhome.base.api.DeviceType;

/** A device in configuration mode found by a Wi-Fi scan. */
public class ScanDevice {
    private String devId;
    private String manufacturer;
    private String tag;
    private String version;
    private String configType;
    private boolean safe;
    private boolean supportNoPwdConfig;
    private DeviceType deviceType = DeviceType.UNKNOWN;

    public String getDevId() { return devId; }

    public String getDeviceId() { return devId; }

    /**
     * Returns the last four characters of the id, so "ABCDEFGH" gives "EFGH"; an id shorter than
     * four, such as "AB", or a null id is returned unchanged.
     */
    public String getDevIdSuffix() { return devId == null || devId.length() < 4 ? devId : devId.substring(devId.length() - 4); }

    public String getManufacturer() { return manufacturer; }

    public String getTag() { return tag; }

    public String getVersion() { return version; }

    public String getConfigType() { return configType; }

    public boolean isSafe() { return safe; }

    public boolean isSupportNoPwdConfig() { return supportNoPwdConfig; }

    public DeviceType getDeviceType() { return deviceType; }
}
