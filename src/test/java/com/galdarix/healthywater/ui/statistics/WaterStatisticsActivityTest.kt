package com.galdarix.healthywater.ui.statistics

import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.device.detail.DeviceRig
import com.galdarix.healthywater.ui.device.detail.DeviceRig.waitFor
import com.github.mikephil.charting.charts.BarChart
import com.norroro.databinding.WaterStatisticsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The statistics screen charts the stand-in's week and month water use for the device. */
@RunWith(RobolectricTestRunner::class)
class WaterStatisticsActivityTest {
    private fun bars(chart: BarChart) = chart.data?.getDataSetByIndex(0)?.entryCount ?: 0

    @Test
    fun weekShowsSevenDays_theTimeLabelMovesToTheMonth() {
        val mac = "0007A8EE0001"
        DeviceRig.cached(mac, DeviceRig.PURIFIER)
        DeviceRig.backend.setWaterUse(mac, "2", "90", "1", 1f, 2f, 3f, 4f, 5f, 6f, 7f)
        DeviceRig.backend.setWaterUse(mac, "2", "90", "2", 10f, 20f, 30f, 40f)
        val activity = DeviceRig.start(WaterStatisticsActivity::class.java, mac)
        val (week, month) = activity.supportFragmentManager.fragments.take(2)
        val weekChart = week.view!!.findViewById<BarChart>(R.id.statistics_chart)!!
        val monthChart = month.view!!.findViewById<BarChart>(R.id.statistics_chart)!!
        waitFor("both charts") { bars(weekChart) == 7 && bars(monthChart) == 4 }
        assertTrue(month.isHidden)
        val readout = DeviceRig.binding<WaterStatisticsBinding>(activity).statisticsText
        assertEquals("1.0", readout.text.toString()) // the week's first bar

        DeviceRig.binding<WaterStatisticsBinding>(activity).timeLabel.performClick()
        assertTrue(week.isHidden && !month.isHidden)
        assertEquals(View.VISIBLE, monthChart.visibility)
        assertEquals("10.0", readout.text.toString()) // the month's first bar
        Thread.sleep(800) // DoubleUtils' shared window: this tap must not swallow the next test's first tap
    }
}
