package com.galdarix.uhome.control.base.json;

import com.galdarix.library.json.annotation.JsonField;

public class OperArgs {
    @JsonField(name = "name")
    private String name;
    @JsonField(name = "value")
    private String value;

    public OperArgs(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
