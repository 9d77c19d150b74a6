/*
 * Callbacks for smart devices added or removed by custom id, an auth token with an integer reason,
 * and integer triggers.
 */
package com.galdarix.uhome.smart.core.listener;

/** Events of the phone's smart-device layer that the device manager follows. */
public interface CloudStateListener {
    void onDeviceAdd(String customId);

    void onDeviceRemove(String customId);

    void onAuthToken(int reason, String token);

    void onTrigger(int trigger);
}
