/*
 * Requests the last configuration error for one device MAC. buildJson wraps the JSON of the mac
 * field under "ble_get_error_info_req". BleUserController.sendReq then passes this MAC and the
 * request's serial number to the native getLastErrorInfo.
 */
package com.galdarix.uhome.ble.user.protocol.req;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

public class BleGetErrorInfoReq extends BasicReq {

    @JsonField(name = "mac")
    private String mac;

    @Override
    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        builder.put("ble_get_error_info_req", JsonUtil.toJson(this));
        return builder.build();
    }

    public String getMac() {
        return mac;
    }

    /**
     * Null throws IllegalArgumentException; other values are stored upper-cased.
     */
    public void setMac(String mac) {
        if (mac == null) {
            throw new IllegalArgumentException("BleConfigReq mac is null");
        }
        this.mac = mac.toUpperCase();
    }
    @Override
    public String toString() {
        return "BleGetErrorInfoReq{" +
                "mac='" + mac +
                '}';
    }
}
