/*
 * ProtocolProcessor parses the package, then handle passes it to the handler its subclass names;
 * that handler must not be null.
 */
package com.galdarix.uhome.base.json;

import com.galdarix.uhome.base.handler.NotifyHandler;

/** A package a native module sends unasked; its handler takes it. */
public abstract class BasicNotify {
    protected abstract NotifyHandler getNotifyHandler();

    public void handle() {
        getNotifyHandler().onNotify(this);
    }
}
