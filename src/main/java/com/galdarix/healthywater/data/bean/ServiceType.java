/*
 * Enumerates four service kinds, each pairing a Chinese type name with a numeric code string from
 * "1" to "4".
 */
package com.galdarix.healthywater.data.bean;

public enum ServiceType {
    INSTALL("安装", "1"),
    MAINTAIN("维修", "2"),
    REPLACEFILTER("换芯", "3"),
    WARRANTYEXTENSION("延保", "4");
    private String typeName;
    private String typeNum;

    ServiceType(String typeName, String typeNum) {
        this.typeName = typeName;
        this.typeNum = typeNum;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTypeNum() {
        return typeNum;
    }
}
