package com.galdarix.uhome.account.model;

/** The cloud's answer code and text. */
public class RespCommonModel {
    private String retCode;
    private String retInfo;

    public RespCommonModel() {
    }

    public RespCommonModel(String retCode, String retInfo) {
        this.retCode = retCode;
        this.retInfo = retInfo;
    }

    public String getRetCode() { return retCode; }

    public String getRetInfo() { return retInfo; }

    @Override
    public String toString() {
        return "RespCommonModel{retCode=" + retCode + ", retInfo=" + retInfo + "}";
    }
}
