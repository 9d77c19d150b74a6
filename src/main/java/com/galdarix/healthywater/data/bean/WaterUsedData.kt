/*
 * Groups water-usage items into day, week and month lists, none nullable.
 */
package com.galdarix.healthywater.data.bean

data class WaterUsedData(
    var dayList: List<WaterUsedItem>,
    var weekList: List<WaterUsedItem>,
    var monthList: List<WaterUsedItem>,
)
