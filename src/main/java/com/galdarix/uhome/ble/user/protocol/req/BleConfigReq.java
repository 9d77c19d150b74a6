/*
 * Carries the MAC, Wi-Fi SSID and password for one configuration request, with the setters
 * validating and normalising each value. buildJson serialises the annotated fields with JsonUtil
 * and wraps them under the key "ble_config_req". BleUserService fills the request, and
 * BleUserController.sendReq reads the three values back for the native startConfig call.
 */
package com.galdarix.uhome.ble.user.protocol.req;

import android.text.TextUtils;

import com.galdarix.library.json.JsonBuilder;
import com.galdarix.library.json.JsonUtil;
import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicReq;

public class BleConfigReq extends BasicReq {

    @JsonField(name = "mac")
    private String mac;

    @JsonField(name = "ssid")
    private String ssid;

    @JsonField(name = "password")
    private String password;

    @Override
    public String buildJson() {
        JsonBuilder builder = new JsonBuilder();
        builder.put("ble_config_req", JsonUtil.toJson(this));
        return builder.build();
    }

    public String getMac() {
        return mac;
    }

    /**
     * A null MAC throws IllegalArgumentException; any other value is upper-cased, so "aa:bb" is
     * stored as "AA:BB".
     */
    public void setMac(String mac) {
        if (mac == null) {
            throw new IllegalArgumentException("BleConfigReq mac is null");
        }
        this.mac = mac.toUpperCase();
    }

    public String getSsid() {
        return ssid;
    }

    /**
     * Null, empty and over-32-character SSIDs throw; a 32-character SSID is accepted.
     */
    public void setSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            throw new IllegalArgumentException("ssid should not be null");
        }

        if (ssid.length() > 32) {
            throw new IllegalArgumentException("ssid length Illegal : " + ssid);
        }

        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Null becomes the empty string. Up to 64 characters pass and 65 throw. The message reports
     * only the length, so the password text is not shown.
     */
    public void setPassword(String password) {
        if (password == null) {
            password = "";
        }

        if (password.length() > 64) {
            throw new IllegalArgumentException("password length Illegal : " + password.length());
        }

        this.password = password;
    }

    @Override
    public String toString() {
        return "BleConfigReq{" +
                "mac='" + mac +
                ", ssid=" + ssid +
                ", password=" + (password == null ? null : "******") +
                '}';
    }
}
