/*
 * Opens DeviceConfigActivity for a connected softener whose regenerateTime is 02:00 and finds that
 * setting's row by scanning the view tree for DeviceConfigBinding instances. It taps the row, sets
 * the picker dialog to 2 hours 30 minutes and confirms. It then checks that DeviceStandIn received
 * 02:30 and that the row shows it.
 */
package com.galdarix.healthywater.ui.device.detail

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.device.detail.DeviceRig.waitFor
import com.norroro.databinding2.DeviceConfigBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.DeviceStandIn

/** Function settings: a regeneration time picked as a time of day is written to the softener and shown. */
@RunWith(RobolectricTestRunner::class)
class DeviceConfigActivityTest {
    /**
     * Returns the view followed by all its descendants, depth first, so bindings and widgets
     * inside list rows and dialogs can be found without ids.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun regenerationTimePickedIsWrittenAndShown() {
        val mac = "0007A8EE0002"
        DeviceRig.connect(mac, DeviceRig.SOFTENER, mapOf("operationMode" to "0", "regenerateTime" to "02:00"))
        val activity = DeviceRig.start(DeviceConfigActivity::class.java, mac)
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // A lambda re-runs the search on every call, because rebinding may move the row to another
        // view; first fails if no row has the code regenerateTime.
        val row = { views(list).mapNotNull { DataBindingUtil.getBinding<DeviceConfigBinding>(it) }.first { it.segment?.code == "regenerateTime" } }
        waitFor("regeneration time row") { list.childCount > 0 && row().subtitle == "02:00" }

        row().root.performClick()
        val picker = views(ShadowDialog.getLatestDialog().window!!.decorView)
        // Destructuring takes the first two NumberPickers in tree order as hours and minutes.
        val (hours, minutes) = picker.filterIsInstance<NumberPicker>()
        // The hour picker offers 24 entries and the minute picker 60.
        assertEquals(listOf(24, 60), listOf(hours.displayedValues.size, minutes.displayedValues.size))
        hours.value = 2
        minutes.value = 30
        // single asserts the dialog has exactly one Button, its confirm action.
        picker.filterIsInstance<Button>().single().performClick()

        // Both writing to the device and refreshing the row happen asynchronously, so each is
        // polled on its own.
        waitFor("time written") { DeviceStandIn.get(mac).attrs["regenerateTime"] == "02:30" }
        waitFor("time shown") { row().subtitle == "02:30" }
    }
}
