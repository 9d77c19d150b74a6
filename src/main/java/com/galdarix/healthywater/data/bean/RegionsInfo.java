/*
 * Pairs a numeric version with region data kept as raw JSON text; the no-argument constructor
 * leaves version at 0 and the text null.
 */
package com.galdarix.healthywater.data.bean;

public class RegionsInfo {

    private long version;
    private String regionJsonInfo;

    public RegionsInfo() {
    }


    public RegionsInfo(long version, String regionJsonInfo) {
        this.version = version;
        this.regionJsonInfo = regionJsonInfo;
    }

    public String getRegionJsonInfo() {
        return regionJsonInfo;
    }

    public long getVersion() {
        return version;
    }

    public void setRegionJsonInfo(String regionJsonInfo) {
        this.regionJsonInfo = regionJsonInfo;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
