/*
 * Turns each Y-axis value into a label by truncating it toward zero, so 12.9 shows as "12" and
 * -0.5 as "0".
 */
package com.galdarix.healthywater.ui.control

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.IAxisValueFormatter

/** The water-used axis of the control screen's chart: whole litres. */
class YAxisValueFormatter : IAxisValueFormatter {
    override fun getFormattedValue(value: Float, axis: AxisBase?): String = value.toInt().toString()
}
