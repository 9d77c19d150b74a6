/*
 * Generic holder filled through setters; both fields start null, and nothing ties a set error to
 * absent data.
 */
package com.galdarix.uhome.usdk.api;

/** An error and the data an operation produced. */
public class OperationResult<T> {
    private uSDKErrorConst error;
    private T data;

    public uSDKErrorConst getError() {
        return error;
    }

    public void setError(uSDKErrorConst error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
