/*
 * Models one filter's names, reset command, remaining life, warning and alarm flags and optional
 * linked info.
 */
package com.galdarix.healthywater.device

import com.galdarix.healthywater.data.bean.FilterInfo

/**
 * remainedPercent is rebuilt from remained on each read, so updating remained never leaves it
 * stale.
 */
data class FilterData(
    var name: String,
    var shortName: String,
    var level: Int,
    var type: Int,
    var resetCMD: String,
    var resetValue: Boolean,
    var remained: Int,
    var warning: Boolean,
    var alarm: Boolean,
    var selectFlag: Boolean,
    var resetFlag: Boolean,
    var filterValue: Int?,
    var filterStatus: String?,
    var filterInfo: FilterInfo?
) {
    /** The remaining life as the filter list shows it, e.g. "80%". */
    val remainedPercent: String
        get() = "$remained%"
}
