/*
 * Sends a ReqModel to the user cloud by the named method and reports the result through the given
 * IAccountListener.
 */
package com.galdarix.uhome.account.api.interfaces;

import com.galdarix.uhome.account.model.ReqModel;

/** The user cloud's HTTP methods. */
public interface IRequest {
    void httpsPost(ReqModel req, IAccountListener listener);

    void httpsDelete(ReqModel req, IAccountListener listener);

    void httpsGet(ReqModel req, IAccountListener listener);

    void sendRequestPic(ReqModel req, IAccountListener listener);
}
