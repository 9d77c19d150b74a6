/*
 * Single callback taking an authorization response as SendAuth.Resp.
 */
package com.galdarix.user.center.OAuth;

import com.galdarix.user.center.model.modelbase.SendAuth;

/** Receives the result of an authorization. */
public interface IHAPIEventHanlder {
    void onResp(SendAuth.Resp resp);
}
