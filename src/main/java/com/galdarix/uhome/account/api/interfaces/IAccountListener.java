/*
 * Outcome of one account request: the answer on success, otherwise the cloud's code and text.
 */
package com.galdarix.uhome.account.api.interfaces;

import com.galdarix.uhome.account.model.RespCommonModel;

public interface IAccountListener {
    void onResponseSuccess(Object responseInfo);

    void onResponseFailed(RespCommonModel errorInfo);

    void onHttpError(RespCommonModel errorInfo);
}
