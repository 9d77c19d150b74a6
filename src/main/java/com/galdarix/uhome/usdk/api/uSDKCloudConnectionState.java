/*
 * Maps SDK cloud connection states one to one onto CloudConnectionStateConst values and parses
 * state names back into these constants.
 */
package com.galdarix.uhome.usdk.api;

import com.galdarix.library.common.log.Logger;
import com.galdarix.uhome.control.cloud.model.CloudConnectionStateConst;

public enum uSDKCloudConnectionState {

    CLOUD_CONNECTION_STATE_UNCONNECTED(CloudConnectionStateConst.CLOUD_CONNECTION_STATE_UNCONNECTED),
    CLOUD_CONNECTION_STATE_CONNECTING(CloudConnectionStateConst.CLOUD_CONNECTION_STATE_CONNECTING),
    CLOUD_CONNECTION_STATE_CONNECTED(CloudConnectionStateConst.CLOUD_CONNECTION_STATE_CONNECTED),
    CLOUD_CONNECTION_STATE_CONNECT_FAILED(CloudConnectionStateConst.CLOUD_CONNECTION_STATE_CONNECT_FAILED);

    private CloudConnectionStateConst cloudConnectionState;

    private uSDKCloudConnectionState(CloudConnectionStateConst state) {
        cloudConnectionState = state;
    }

    public String getDescription() {
        // The text comes from the wrapped constant, not from this enum.
        return cloudConnectionState.getDescription();
    }

    /**
     * valueOf needs the exact constant name, so "CLOUD_CONNECTION_STATE_CONNECTED" parses but
     * "CONNECTED" does not; that, a null name or any other failure falls back to
     * CLOUD_CONNECTION_STATE_UNCONNECTED instead of throwing.
     */
    public static uSDKCloudConnectionState getInstance(String state) {
        uSDKCloudConnectionState cloudConnectionState = null;

        Logger.debug("CloudConnectionState getInstance:" + state);
        try {
            cloudConnectionState = valueOf(state);
        } catch (Exception e) {
            cloudConnectionState = CLOUD_CONNECTION_STATE_UNCONNECTED;
        }
        return cloudConnectionState;
    }
}
