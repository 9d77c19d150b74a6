/*
 * Builds the device_bind_info_req message with a device's id, IPv4 address, port, token, security
 * level and protocol type. ControlBaseProtocol registers no response class for it. Unset strings
 * stay null, and port and security stay 0.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

public class DeviceBindInfoReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;
    /**
     * The JSON key is ip4hostaddress, spelled the same as the setter.
     */
    @JsonField(name = "ip4hostaddress")
    private String ip4hostaddress;
    @JsonField(name = "port")
    private int port;
    @JsonField(name = "token")
    private String token;
    /**
     * An int level, the same type ControlDevice.getSecurity returns.
     */
    @JsonField(name = "security")
    private int security;
    @JsonField(name = "devProtocolType")
    private String devProtocolType;

    @Override
    protected String getProtocolName() {
        return "device_bind_info_req";
    }

    public void setDevId(String devId) { this.devId = devId; }

    public void setIp4hostaddress(String ip4hostaddress) { this.ip4hostaddress = ip4hostaddress; }

    public void setPort(int port) { this.port = port; }

    public void setToken(String token) { this.token = token; }

    public void setSecurity(int security) { this.security = security; }

    public void setDevProtocolType(String devProtocolType) { this.devProtocolType = devProtocolType; }
}
