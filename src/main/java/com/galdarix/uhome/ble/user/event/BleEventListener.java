/*
 * Receives a discovered device's mac, name and uplusId from BleEventDispatcher.
 */
package com.galdarix.uhome.ble.user.event;

public interface BleEventListener {
    void onEvent(String mac, String name, String uplusId);
}
