/** Hears an operation begin and end; the three versions of the SDK name the pair differently. */
package com.galdarix.uhome.base.api;

/**
 * Every method does nothing by default; onStart and onRequestStart forward to onBegin, and
 * onFinish and onRequestEnd forward to onEnd, so overriding onBegin and onEnd catches every
 * naming.
 */
public interface OperationLogListener {
    default void onBegin() {
    }

    default void onEnd(int code, Object result) {
    }

    default void onStart() {
        onBegin();
    }

    default void onFinish(int code, Object result) {
        onEnd(code, result);
    }

    default void onRequestStart() {
        onBegin();
    }

    default void onRequestEnd(int code, Object result) {
        onEnd(code, result);
    }
}
