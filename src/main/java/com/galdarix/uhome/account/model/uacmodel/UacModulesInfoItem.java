/*
 * One key-value pair that describes a device module; both values are read-only.
 */
package com.galdarix.uhome.account.model.uacmodel;

public class UacModulesInfoItem {
    private String key;
    private String value;

    public String getKey() { return key; }

    public String getValue() { return value; }
}
