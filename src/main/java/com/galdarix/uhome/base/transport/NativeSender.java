/*
 * Implemented by each native module link; RequestSender calls it and treats any result other than
 * OK as a failed send.
 */
package com.galdarix.uhome.base.transport;

import com.galdarix.uhome.base.json.BasicReq;

/** Hands a request to a native module; 0 means it was accepted. */
public interface NativeSender {
    int sendRequest(BasicReq req);
}
