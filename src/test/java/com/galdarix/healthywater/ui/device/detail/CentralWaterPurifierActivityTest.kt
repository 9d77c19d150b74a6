/*
 * Opens CentralWaterPurifierActivity for a device DeviceRig connected with remainingRegenVolume 30
 * and regenVolume 100, and waits until out_tds_value_text starts with 30 and in_tds_value_text
 * starts with 100.
 */
package com.galdarix.healthywater.ui.device.detail

import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.device.detail.DeviceRig.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The central purifier's detail: an online purifier shows the remaining and the total regeneration volume, each in its field. */
@RunWith(RobolectricTestRunner::class)
class CentralWaterPurifierActivityTest {
    @Test
    fun anOnlinePurifierShowsRemainingThenTotalRegenerationVolume() {
        val mac = "0007A8EE0004"
        DeviceRig.connect(mac, "201461071080c01422050e8f4527ec000000d715b333e708aae2253a6ef23840",
            mapOf("remainingRegenVolume" to "30", "regenVolume" to "100"))
        val activity = DeviceRig.start(CentralWaterPurifierActivity::class.java, mac)
        fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()
        // startsWith lets a unit follow the number. Because the values arrive from the device
        // asynchronously, the check is polled.
        waitFor("volumes") { text(R.id.out_tds_value_text).startsWith("30") && text(R.id.in_tds_value_text).startsWith("100") }
    }
}
