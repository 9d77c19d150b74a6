/*
 * Parsed from the short JSON keys id, upid and ol; all three stay strings, so ol is returned as
 * sent rather than as a boolean.
 */
package com.galdarix.uhome.control.cloud.json.notify;

import com.galdarix.library.json.annotation.JsonField;

/** One device of the cloud's device list: id, uplus id and whether it is online. */
public class CloudDeviceInfo {
    @JsonField(name = "id")
    private String id;
    @JsonField(name = "upid")
    private String upid;
    @JsonField(name = "ol")
    private String ol;

    public String getId() {
        return id;
    }

    public String getUpid() {
        return upid;
    }

    public String getOl() {
        return ol;
    }
}
