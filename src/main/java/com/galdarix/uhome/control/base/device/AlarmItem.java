/*
 * Immutable name/value pair for one device alarm. JsonField maps the two fields to the name and
 * value keys of the notification JSON, and toString prints them as name=value.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.library.json.annotation.JsonField;

public class AlarmItem {
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "value")
    private String value;

    public AlarmItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
