/*
 * Receives the notification package that BasicNotify.handle passes on.
 */
package com.galdarix.uhome.base.handler;

import com.galdarix.uhome.base.json.BasicNotify;

public interface NotifyHandler {
    void onNotify(BasicNotify notify);
}
