/*
 * A mutable code and message pair. A new instance reads errorCode 0 and errorMsg null until set,
 * so an untouched response reads as success under that convention.
 */
package com.galdarix.user.center.model.modelbase;

/** Outcome of an authorization: 0 for success, -1 for a failure described by errorMsg. */
public class BaseResp {
    private int errorCode;
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
