/*
 * Extends the common answer with the carried access token and the device list, read from a parsed
 * cloud answer.
 */
package com.galdarix.uhome.account.model;

import com.galdarix.uhome.account.model.uacmodel.UacDevice;

/** The cloud's answer: code, text, the token it carried and (for device lists) the devices. */
public class RespModel extends RespCommonModel {
    private String accessToken;
    /**
     * Starts as an empty array, not null.
     */
    private UacDevice[] devices = new UacDevice[0];

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }

    public UacDevice[] getDevices() { return devices; }
}
