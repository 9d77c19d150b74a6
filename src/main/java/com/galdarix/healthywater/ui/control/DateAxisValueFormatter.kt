/*
 * Gives each x-axis position on the usage chart the date of the list item at that index, matching
 * the bars drawChart places at x = i.
 */
package com.galdarix.healthywater.ui.control

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.galdarix.healthywater.data.bean.WaterUsedItem

class DateAxisValueFormatter(private val list: List<WaterUsedItem>) : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String {
        // The x value is truncated, so 2.9 reads item 2; an index at or past the list's end gets
        // an empty label.
        val index = value.toInt()
        if (index < list.size) {
            val item = list[index]
            return item.date!!
        }
        return ""
    }
}
