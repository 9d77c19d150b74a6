/*
 * A mutable holder for a success flag (false by default), a message ("" by default) and a typed
 * value. In sendCommand the message acts as the command key and the value as the data bean; a null
 * value makes sendCommand report ERR_INTERNAL.
 */
package com.galdarix.uhome.uhdevice;

public class Result<E> {
    /**
     * 判断返回是否成功
     */
    private boolean success = false;

    /**
     * 错误信息
     */
    private String message = "";

    /**
     * 返回数据
     */
    private E value;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public E getValue() {
        return value;
    }

    public void setValue(E value) {
        this.value = value;
    }
}
