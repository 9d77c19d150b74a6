/*
 * Carries a list of RegionBean entries together with a version string, through public fields and
 * plain accessors.
 */
package com.galdarix.healthywater.data.bean;

import java.util.List;

public class RegionResult {

    public List<RegionBean> regions;
    public String version;

    public List<RegionBean> getRegions() {
        return regions;
    }

    public String getVersion() {
        return version;
    }

    public void setRegions(List<RegionBean> regions) {
        this.regions = regions;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
