/*
 * The four cloud connection states, each with a readable description; valueOf finds a constant by
 * its name, while getDescription returns the separate description text.
 */
package com.galdarix.uhome.control.cloud.model;

public enum CloudConnectionStateConst {
    CLOUD_CONNECTION_STATE_UNCONNECTED("unconnected"),
    CLOUD_CONNECTION_STATE_CONNECTING("connecting"),
    CLOUD_CONNECTION_STATE_CONNECTED("connected"),
    CLOUD_CONNECTION_STATE_CONNECT_FAILED("connect failed");

    private final String description;

    CloudConnectionStateConst(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
