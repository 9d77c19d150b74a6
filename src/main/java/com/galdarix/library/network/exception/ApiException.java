/*
 * Unchecked, so throwing it needs no throws clause; the code is kept apart from the message and
 * read through getErrorCode.
 */
package com.galdarix.library.network.exception;

/**
 * A reply whose envelope reports failure: the message is the server's retInfo, the error code
 * its retCode.
 */
public class ApiException extends RuntimeException {
    private final String errorCode;

    public ApiException(String message, String errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
