package com.galdarix.uhome.uhdevice.proxy;

import io.reactivex.Flowable;

/**
 * Supplies the session token as an l_2 so callers can chain it with other reactive calls.
 */
public interface UHDeviceUnbindProxy {

    Flowable<String> getUnbindDeviceObservable();

}
