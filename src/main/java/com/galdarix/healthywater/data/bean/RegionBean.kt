/*
 * Models a three-level region tree, from province to city to area, with empty defaults, plus the
 * flat LocationBean for one chosen province, city and area.
 */
package com.galdarix.healthywater.data.bean

/** A province with its cities, each with its areas. */
data class RegionBean(var name: String = "", var city: List<CityBean> = emptyList()) {
    data class CityBean(var name: String = "", var area: List<AreaBean> = emptyList())
}

/** An area and its national region code. */
data class AreaBean(var name: String = "", var code: String = "")

/** A picked place. */
data class LocationBean(var province: String, var city: String, var area: String, var areaCode: String)
