/*
 * Plain data holder pairing a nullable dayFilteWater count with a nullable date string.
 */
package com.galdarix.healthywater.data.bean

data class WaterUsedItem(
        var dayFilteWater: Int?,
        var date: String?
)
