package com.galdarix.healthywater.data.device

/** Water use by period: the list that the queried type (week, month, year, all) fills. */
data class WaterStaticsResult(
    var weekDataList: List<DateWaterStaticsBean>? = null,
    var monthDataList: List<DateWaterStaticsBean>? = null,
    var yearDataList: List<DateWaterStaticsBean>? = null,
    var allDataList: List<DateWaterStaticsBean>? = null
)
