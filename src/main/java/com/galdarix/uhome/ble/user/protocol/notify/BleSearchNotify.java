/*
 * Holds one search notification decoded from JSON. It carries an error number and text, the device
 * MAC, its name and its uplusId, and each field is bound to its JSON key by @JsonField.
 * getNotifyHandler routes every instance to the shared BleNotifyHandler singleton.
 */
package com.galdarix.uhome.ble.user.protocol.notify;

import android.text.TextUtils;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.ble.user.event.BleNotifyHandler;

public class BleSearchNotify extends BasicNotify {

    @JsonField(name = "errNo")
    private int errNo;

    @JsonField(name = "errInfo")
    private String errInfo;

    @JsonField(name = "mac")
    private String mac;

    @JsonField(name = "name")
    private String name;

    @JsonField(name= "uplusId")
    private String uplusId;

    /**
     * The same singleton is returned for every instance, so all search notifications go to one
     * handler.
     */
    @Override
    protected NotifyHandler getNotifyHandler() {
        return BleNotifyHandler.getInstance();
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public String getMac() {
        return mac;
    }

    /**
     * A non-empty MAC is stored upper-cased, so "a1:b2" becomes "A1:B2". Null and "" are stored
     * unchanged, which keeps toUpperCase from being called on null.
     */
    public void setMac(String mac) {
        if(!TextUtils.isEmpty(mac)) {
            this.mac = mac.toUpperCase();
        } else {
            this.mac = mac;
        }
    }

    public String getUplusId() {
        return uplusId;
    }

    public void setUplusId(String uplusId) {
        this.uplusId = uplusId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "BleSearchNotify{" +
                "errNo=" + errNo +
                ", errInfo=" + errInfo +
                ", mac=" + mac +
                ", name=" + name +
                ", uplusId=" + uplusId +
                "}";
    }
}
