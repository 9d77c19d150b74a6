/*
 * Response to an error-info request, holding a configuration error number and text plus an errInfo
 * string alongside BasicResp's fields. BleUserService turns configErrNo, not the inherited errNo,
 * into the ErrorConst it reports to the caller.
 */
package com.galdarix.uhome.ble.user.protocol.resp;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.json.BasicResp;

public class BleGetErrorInfoResp extends BasicResp {

    @JsonField(name = "configErrNo")
    private int configErrNo;

    @JsonField(name = "configErrInfo")
    private String configErrInfo;

    @JsonField(name = "errInfo")
    private String errInfo;


    public String getErrInfo() {
        return errInfo;
    }

    /**
     * A null value throws IllegalArgumentException instead of being stored.
     */
    public void setErrInfo(String errInfo) {
        if (errInfo == null) {
            throw new IllegalArgumentException("BleConfigReq mac is null");
        }
        this.errInfo = errInfo;
    }

    public int getConfigErrNo() {
        return configErrNo;
    }

    public void setConfigErrNo(int configErrNo) {
        this.configErrNo = configErrNo;
    }

    public String getConfigErrInfo() {
        return configErrInfo;
    }

    /**
     * There is no null check here, unlike setErrInfo, so configErrInfo may be null.
     */
    public void setConfigErrInfo(String configErrInfo) {
        this.configErrInfo = configErrInfo;
    }

    @Override
    public String toString() {
        return "BleConfigResp{" + super.toString() +
                "mac=" + errInfo + ",configErrNo="+configErrNo+",configErrInfo="+configErrInfo+"}";
    }
}
