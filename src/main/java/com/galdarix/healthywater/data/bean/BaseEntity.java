/*
 * Generic response envelope holding a return code, a message and a typed payload. isResultOk is
 * true only when retCode equals RET_OK, so a null or any other code counts as failure.
 */
package com.galdarix.healthywater.data.bean;

public class BaseEntity<T> {
    private String retCode;
    private String retInfo;
    private T data;

    public static final String RET_OK = "00000";

    public T getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetInfo() {
        return retInfo;
    }

    public boolean isResultOk() {
        return RET_OK.equals(retCode);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public void setRetInfo(String retInfo) {
        this.retInfo = retInfo;
    }
}
