/*
 * Code and text of a cloud answer; listeners get it on failure, and RespModel adds the token and
 * the devices on top.
 */
package com.galdarix.uhome.account.model;

/** The cloud's answer code and text. */
public class RespCommonModel {
    private String retCode;
    private String retInfo;

    public String getRetCode() { return retCode; }

    public void setRetCode(String retCode) { this.retCode = retCode; }

    public String getRetInfo() { return retInfo; }

    public void setRetInfo(String retInfo) { this.retInfo = retInfo; }

    @Override
    public String toString() {
        return "RespCommonModel{retCode=" + retCode + ", retInfo=" + retInfo + "}";
    }
}
