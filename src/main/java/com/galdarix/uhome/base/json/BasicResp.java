/*
 * Answer matched to its request by sn; RequestSender also makes one itself to report a failed send
 * or a timeout, with errNo set to an ErrorConst id.
 */
package com.galdarix.uhome.base.json;

import com.galdarix.library.json.annotation.JsonField;

/** A native module's answer to the request with the same sn. */
public class BasicResp {
    @JsonField(name = "sn")
    private int sn;
    @JsonField(name = "errNo")
    private int errNo;

    public int getSn() {
        return sn;
    }

    public void setSn(int sn) {
        this.sn = sn;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    @Override
    public String toString() {
        return "sn=" + sn + ",errNo=" + errNo;
    }
}
