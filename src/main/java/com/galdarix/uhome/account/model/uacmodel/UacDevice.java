/*
 * Read-only view of a cloud device: its id, a TypeInfo holding the type id, and an array of module
 * groups.
 */
package com.galdarix.uhome.account.model.uacmodel;

/** A device of the user's cloud list: id, type and modules. */
public class UacDevice {
    private String id;
    /**
     * Both nested values start non-null, as an empty TypeInfo and an empty array.
     */
    private TypeInfo typeInfo = new TypeInfo();
    private UacDeviceModulesInfo[] deviceModules = new UacDeviceModulesInfo[0];

    public String getId() { return id; }

    public TypeInfo getTypeInfo() { return typeInfo; }

    public UacDeviceModulesInfo[] getDeviceModules() { return deviceModules; }

    public static class TypeInfo {
        private String typeId;

        public String getTypeId() { return typeId; }
    }
}
