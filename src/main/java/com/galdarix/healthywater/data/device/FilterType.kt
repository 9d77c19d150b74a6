/*
 * Each filter kind carries an explicit type number from 0 to 6.
 */
package com.galdarix.healthywater.data.device

/**
 * Filter kinds, as the `type` of a filter in the device source data.
 */
enum class FilterType(val type: Int) {
    FILTER(0), PRI(1), ADS(2), RO(3), TAS(4), FINE(5), RAW(6)
}
