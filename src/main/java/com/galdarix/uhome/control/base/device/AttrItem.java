/*
 * Name/value pair for one device attribute, mapped by JsonField to the name and value keys. Unlike
 * AlarmItem, the value can be changed through setValue, so an item held in a device's attribute
 * map can be updated in place; toString prints name=value.
 */
package com.galdarix.uhome.control.base.device;

import com.galdarix.library.json.annotation.JsonField;

public class AttrItem {
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "value")
    private String value;

    public AttrItem(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
