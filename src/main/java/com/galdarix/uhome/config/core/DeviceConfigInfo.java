/*
 * Serializable data holder for what a device in configuration mode reports and for the settings
 * sent back to it: Wi-Fi credentials, country, gateway endpoints and timing values. The device id
 * comes from the DeviceBaseInfo parent, and every other field is reached through plain getters and
 * setters. The two ports and the two second counts are ints, so they read 0 until set, because an
 * int has no unset marker.
 */
package com.galdarix.uhome.config.core;

import com.galdarix.uhome.config.entity.DeviceBaseInfo;

import com.galdarix.uhome.base.api.DeviceType;
import com.galdarix.uhome.config.model.ApInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** What a device in configuration mode reports of itself, and what it is to be told. */
public class DeviceConfigInfo extends DeviceBaseInfo implements Serializable {
    private String mac;
    private String apSsid;
    private String apPassword;
    private String originalSsid;
    private String country;
    private String typeIdentifier;
    private String eProtocolVer;
    private String mainGatewayDomain;
    private int mainGatewayPort;
    private String accessGatewayDomain;
    private int accessGatewayPort;
    private int seconds;
    private int serverSeconds;
    /**
     * Starts as UNKNOWN and this class has no setter for it, so within this class it is never
     * reassigned.
     */
    private DeviceType deviceType = DeviceType.UNKNOWN;
    /**
     * Starts as an empty list, not null, and has no setter, so callers fill it in place.
     */
    private List<ApInfo> apList = new ArrayList<ApInfo>();

    public String getMac() { return mac; }

    public void setMac(String mac) { this.mac = mac; }

    public String getApSsid() { return apSsid; }

    public void setApSsid(String apSsid) { this.apSsid = apSsid; }

    public String getApPassword() { return apPassword; }

    public void setApPassword(String apPassword) { this.apPassword = apPassword; }

    public String getOriginalSsid() { return originalSsid; }

    public void setOriginalSsid(String originalSsid) { this.originalSsid = originalSsid; }

    public String getCountry() { return country; }

    public void setCountry(String country) { this.country = country; }

    public String getTypeIdentifier() { return typeIdentifier; }

    public void setTypeIdentifier(String typeIdentifier) { this.typeIdentifier = typeIdentifier; }

    public String getEProtocolVer() { return eProtocolVer; }

    public void setEProtocolVer(String eProtocolVer) { this.eProtocolVer = eProtocolVer; }

    public String getMainGatewayDomain() { return mainGatewayDomain; }

    public void setMainGatewayDomain(String mainGatewayDomain) { this.mainGatewayDomain = mainGatewayDomain; }

    public int getMainGatewayPort() { return mainGatewayPort; }

    public void setMainGatewayPort(int mainGatewayPort) { this.mainGatewayPort = mainGatewayPort; }

    public String getAccessGatewayDomain() { return accessGatewayDomain; }

    public void setAccessGatewayDomain(String accessGatewayDomain) { this.accessGatewayDomain = accessGatewayDomain; }

    public int getAccessGatewayPort() { return accessGatewayPort; }

    public void setAccessGatewayPort(int accessGatewayPort) { this.accessGatewayPort = accessGatewayPort; }

    public int getSeconds() { return seconds; }

    public void setSeconds(int seconds) { this.seconds = seconds; }

    public int getServerSeconds() { return serverSeconds; }

    public void setServerSeconds(int serverSeconds) { this.serverSeconds = serverSeconds; }

    public DeviceType getDeviceType() { return deviceType; }

    /**
     * Returns the same live list on every call, never a copy, so changes made through it are seen
     * by every holder of this object.
     */
    public List<ApInfo> getApList() { return apList; }
}
