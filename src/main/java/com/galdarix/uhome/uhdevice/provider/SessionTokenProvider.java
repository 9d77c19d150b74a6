package com.galdarix.uhome.uhdevice.provider;

import io.reactivex.Flowable;

/**
 * Supplies the session token as an l_2 so callers can chain it with other reactive calls.
 */
public interface SessionTokenProvider {

    Flowable<String> getSessionToken();

}
