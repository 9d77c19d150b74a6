/*
 * A group of one device's module key-value items; it starts as an empty array.
 */
package com.galdarix.uhome.account.model.uacmodel;

public class UacDeviceModulesInfo {
    private UacModulesInfoItem[] moduleInfos = new UacModulesInfoItem[0];

    public UacModulesInfoItem[] getModuleInfos() { return moduleInfos; }
}
