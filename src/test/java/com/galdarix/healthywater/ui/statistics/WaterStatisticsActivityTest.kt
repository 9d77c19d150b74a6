/*
 * Checks the water statistics screen's week and month pages against two recorded uses: 5 today and
 * 3 seven days back. The week page must show only today's bar among seven entries. Switching to
 * last week must show only the older use. The time label must swap the visible page to the month,
 * whose readout then follows the month chart's first bar. DeviceRig supplies the cached device,
 * the backend, the start helper and the polling wait.
 */
package com.galdarix.healthywater.ui.statistics

import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.device.detail.DeviceRig
import com.galdarix.healthywater.ui.device.detail.DeviceRig.waitFor
import com.galdarix.healthywater.ui.tap
import com.github.mikephil.charting.charts.BarChart
import com.norroro.databinding.WaterStatisticsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The statistics screen charts the device's water use of the period asked: this week, the last one, the month. */
@RunWith(RobolectricTestRunner::class)
class WaterStatisticsActivityTest {
    /** The bars with water used, by their axis label. */
    private fun used(chart: BarChart): Map<String, Float> {
        // A chart with no data yet yields an empty map, so waitFor keeps polling instead of
        // throwing.
        val set = chart.data?.getDataSetByIndex(0) ?: return emptyMap()
        // Zero bars are dropped so only days with use remain; the keys are the x-axis labels,
        // which the test compares with MM-dd dates.
        return (0 until set.entryCount).map { set.getEntryForIndex(it) }.filter { it.y > 0 }
            .associate { chart.xAxis.getFormattedLabel(it.x) to it.y }
    }

    /**
     * The value of the chart's first entry as text, compared with the readout; it expects the data
     * to be loaded already.
     */
    private fun first(chart: BarChart) = chart.data.getDataSetByIndex(0).getEntryForIndex(0).y.toString()

    @Test
    fun weekAndLastWeekShowTheirOwnDays_theTimeLabelMovesToTheMonth() {
        val mac = "0007A8EE0001"
        DeviceRig.cached(mac, DeviceRig.PURIFIER)
        val day = Calendar.getInstance()
        val month = day.get(Calendar.MONTH)
        val (iso, label) = SimpleDateFormat("yyyy-MM-dd", Locale.US) to SimpleDateFormat("MM-dd", Locale.US)
        DeviceRig.backend.addWaterUse(mac, iso.format(day.time), 5f)
        val today = label.format(day.time)
        // Seven days back always falls in the previous week, so the last-week page must show that
        // use and not today's.
        day.add(Calendar.DATE, -7)
        DeviceRig.backend.addWaterUse(mac, iso.format(day.time), 3f)
        val weekAgo = label.format(day.time)

        val activity = DeviceRig.start(WaterStatisticsActivity::class.java, mac)
        // The first two fragments are taken as the week page and the month page, in that order.
        val (week, monthPage) = activity.supportFragmentManager.fragments.take(2)
        val weekChart = week.view!!.findViewById<BarChart>(R.id.statistics_chart)!!
        val monthChart = monthPage.view!!.findViewById<BarChart>(R.id.statistics_chart)!!
        waitFor("this week") { used(weekChart) == mapOf(today to 5f) && used(monthChart).isNotEmpty() }
        assertEquals(7, weekChart.data.getDataSetByIndex(0).entryCount)
        // If seven days back is still this month, the month sums 5 + 3 = 8; otherwise it holds
        // only today's 5. On the 3rd of a month, for example, the older use falls in the month
        // before.
        assertEquals(if (day.get(Calendar.MONTH) == month) 8f else 5f, used(monthChart).values.sum())
        val binding = DeviceRig.binding<WaterStatisticsBinding>(activity)
        val readout = binding.statisticsText
        assertEquals(first(weekChart), readout.text.toString()) // the week's first bar, not another period's

        tap(binding.lastLabel)
        // The same chart is reused for last week, so only its data set changes.
        waitFor("last week") { used(weekChart) == mapOf(weekAgo to 3f) }

        tap(binding.timeLabel)
        assertTrue(week.isHidden && !monthPage.isHidden)
        assertEquals(View.VISIBLE, monthChart.visibility)
        assertEquals(first(monthChart), readout.text.toString()) // the month's first bar
        Thread.sleep(800) // DoubleUtils' shared window: this tap must not swallow the next test's first tap
    }
}
