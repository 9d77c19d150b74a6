/*
 * Mutable name/value pair sent in a device operation request; JsonField maps the fields to the
 * name and value keys, and DeviceOperReq carries a list of them as args.
 */
package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonField;

/** One argument of a device operation request. */
public class OperArgs {
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "value")
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
