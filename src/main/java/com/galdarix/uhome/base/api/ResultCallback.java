/*
 * Receives the outcome of an operation as an ErrorConst value.
 */
package com.galdarix.uhome.base.api;

public interface ResultCallback {
    void onResult(ErrorConst error);
}
