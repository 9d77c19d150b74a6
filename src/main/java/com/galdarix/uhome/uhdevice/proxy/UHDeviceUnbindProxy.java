/*
 * Fixes only the return type; how many ids the Flowable emits is left to implementations.
 */
package com.galdarix.uhome.uhdevice.proxy;

import io.reactivex.Flowable;

/**
 * Supplies the id of the device to remove (the app: after its unbind request) as a Flowable, so callers can chain it.
 */
public interface UHDeviceUnbindProxy {

    Flowable<String> getUnbindDeviceObservable();

}
