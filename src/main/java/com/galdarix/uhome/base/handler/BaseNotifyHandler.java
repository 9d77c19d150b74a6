/*
 * Template handler: onNotify passes every notification to the subclass's handleNotify unchanged.
 */
package com.galdarix.uhome.base.handler;

import com.galdarix.uhome.base.json.BasicNotify;

public abstract class BaseNotifyHandler implements NotifyHandler {
    @Override
    public void onNotify(BasicNotify notify) {
        handleNotify(notify);
    }

    protected abstract void handleNotify(BasicNotify notify);
}
