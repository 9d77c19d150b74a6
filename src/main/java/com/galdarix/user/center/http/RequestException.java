/*
 * Checked exception for request failures; its four constructors pass a message and cause on to
 * Exception.
 */
package com.galdarix.user.center.http;

public class RequestException extends Exception {


    public RequestException() {
    }

    public RequestException(String message) {
        super(message);
    }

    public RequestException(String message, Throwable cause) {
        super(message, cause);
    }

    public RequestException(Throwable cause) {
        super(cause);
    }
}
