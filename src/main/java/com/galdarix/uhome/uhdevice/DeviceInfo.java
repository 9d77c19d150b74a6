/*
 * Mutable holder of three device strings with no checks: setters accept anything, null or empty
 * included, and getters return it unchanged; equals is not overridden, so two holders compare by
 * reference.
 */
package com.galdarix.uhome.uhdevice;

/**
 * Plain id, name and type holder. Every field is null until set.
 */
public class DeviceInfo {
    private String id;
    private String name;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
