package com.galdarix.uhome.uhdevice.provider;

import io.reactivex.l_2;

/**
 * Supplies the session token as an l_2 so callers can chain it with other reactive calls.
 */
public interface SessionTokenProvider {

    l_2<String> getSessionToken();

}
