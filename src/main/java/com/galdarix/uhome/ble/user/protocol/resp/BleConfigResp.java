/*
 * Response to a configuration request that adds the configured device's MAC to BasicResp's fields.
 * BleUserService maps its errNo to an ErrorConst and passes this MAC to the success callback.
 */
package com.galdarix.uhome.ble.user.protocol.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

public class BleConfigResp extends BasicResp {

    @JsonField(name = "mac")
    private String mac;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        if (mac == null) {
            throw new IllegalArgumentException("BleConfigReq mac is null");
        }
        this.mac = mac;
    }

    @Override
    public String toString() {
        return "BleConfigResp{" + super.toString() +
                "mac=" + mac +
                '}';
    }
}
