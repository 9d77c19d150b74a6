/*
 * The ordinal order matters: it indexes the statistics fragments and sets the order in which the
 * period type cycles.
 */
package com.galdarix.healthywater.ui.statistics

/** The period a statistics fragment shows. */
enum class StaticsType {
    WEEK, MONTH, YEAR, TOTAL
}
