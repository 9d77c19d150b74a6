/*
 * Bundles one device's model and product types, nested command maps, filters, status and alarm
 * lookups and segments; every field is nullable.
 */
package com.galdarix.healthywater.device

import com.galdarix.healthywater.device.bean.Segment

data class DeviceSourceData(
    val modelType: Int?,
    val productType: Int?,
    val commandList: Map<String, Map<String,String>>?,
    val filterList: MutableList<FilterData>?,
    val deviceStatusData: Map<Int, String>?,
    val deviceAlarmData: Map<String, String>?,
    val segmentList: List<Segment>?
)
