/*
 * register() links the cloud_state_notify package name to CloudStateNotify. When that package
 * arrives, its handler turns the state field into a CloudConnectionStateConst and passes it to
 * every listener in CloudListenerRegistry.
 */
package com.galdarix.uhome.control.cloud.json;

import com.galdarix.library.json.annotation.JsonField;
import com.galdarix.uhome.base.handler.NotifyHandler;
import com.galdarix.uhome.base.json.BasicNotify;
import com.galdarix.uhome.base.json.ProtocolProcessor;
import com.galdarix.uhome.control.cloud.listener.CloudListenerRegistry;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;

/** The cloud module's own packages: its connection state. */
public class ControlCloudProtocol {
    public static void register() {
        ProtocolProcessor.registerProtocol("cloud_state_notify", CloudStateNotify.class);
    }

    static class CloudStateNotify extends BasicNotify {
        @JsonField(name = "state")
        String state;

        @Override
        protected NotifyHandler getNotifyHandler() {
            return new NotifyHandler() {
                @Override
                public void onNotify(BasicNotify notify) {
                    // Enum.valueOf needs the exact constant name, such as
                    // CLOUD_CONNECTION_STATE_CONNECTED; any other string throws
                    // IllegalArgumentException, and a null state throws NullPointerException.
                    CloudListenerRegistry.getInstance().notifyConnectionStateChanged(CloudConnectionStateConst.valueOf(state));
                }
            };
        }
    }
}
