/*
 * Builds the device_set_gateway_req message that gives the device at ip4hostaddress and port a
 * gateway host and gateway port, along with the security level. Unlike the read, write and
 * operation requests, ControlBaseProtocol registers no response class for it.
 */
package com.galdarix.uhome.control.base.json.req;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

public class DeviceSetGatewayReq extends BasicReq {
    @JsonField(name = "devId")
    private String devId;
    @JsonField(name = "ip4hostaddress")
    private String ip4hostaddress;
    @JsonField(name = "port")
    private int port;
    /**
     * The gateway host is a string and its port is a separate int; both ports stay 0 until set.
     */
    @JsonField(name = "gateway")
    private String gateway;
    @JsonField(name = "gatewayport")
    private int gatewayport;
    @JsonField(name = "security")
    private int security;

    @Override
    protected String getProtocolName() {
        return "device_set_gateway_req";
    }

    public void setDevId(String devId) { this.devId = devId; }

    public void setIp4hostaddress(String ip4hostaddress) { this.ip4hostaddress = ip4hostaddress; }

    public void setPort(int port) { this.port = port; }

    public void setGateway(String gateway) { this.gateway = gateway; }

    public void setGatewayport(int gatewayport) { this.gatewayport = gatewayport; }

    public void setSecurity(int security) { this.security = security; }
}
