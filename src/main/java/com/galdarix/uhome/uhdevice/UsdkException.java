/*
 * Exception carrying an SDK error code, with the code's toString as its message; the code is
 * transient, so Java serialization does not keep it.
 */
package com.galdarix.uhome.uhdevice;

import com.galdarix.uhome.usdk.api.uSDKErrorConst;

public class UsdkException extends Exception {
    private static final long serialVersionUID = 3016623484946305433L;

    private final transient uSDKErrorConst errorCode;

    public UsdkException(uSDKErrorConst errorCode) {
        super(errorCode.toString());
        this.errorCode = errorCode;
    }

    public uSDKErrorConst getErrorCode() {
        return errorCode;
    }
}
