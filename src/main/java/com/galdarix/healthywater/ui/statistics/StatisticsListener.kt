/*
 * Implemented by WaterStatisticsActivity: last and next step the shown period, previous steps the
 * period type back, and refresh queries again.
 */
package com.galdarix.healthywater.ui.statistics

/** The clicks of the water statistics screen (activity_water_statistics). */
interface StatisticsListener {
    fun onLastClick()

    fun onPreviousClick()

    fun onRefreshClick()

    fun onNextClick()
}
