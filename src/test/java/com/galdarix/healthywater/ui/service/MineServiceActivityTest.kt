/*
 * Checks that a one-key booking made through CreateOrderViewModel shows up in the user's service
 * list and opens its detail with the submitted fields. The list is opened first with no orders, so
 * the empty refresh is covered too. A booking is then posted, a refresh is forced, the single row
 * is tapped, and the detail screen is built from the intent that tap started.
 */
package com.galdarix.healthywater.ui.service

import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.ViewGroup
import com.galdarix.healthywater.data.bean.ReqOneKeyReservation
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import com.norroro.databinding.ActivityMineServiceBinding
import com.norroro.databinding.ServiceOrderDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class MineServiceActivityTest {
    /**
     * Gets the ViewDataBinding of the first child of the content frame, where setContentView
     * places the layout.
     */
    private fun <T : ViewDataBinding> bindingOf(activity: Activity): T =
        DataBindingUtil.getBinding<T>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

    @Test
    fun aOneKeyBookingIsListedAfterAnEmptyList_andItsRowOpensTheOrderWithItsBrandRegionAndTime() {
        val backend = BackendStandIn.start()
        signIn(backend, "13800000104", "Sun")
        val list = Robolectric.buildActivity(MineServiceActivity::class.java).setup().visible().get()
        val refresh = bindingOf<ActivityMineServiceBinding>(list).refreshLayout
        // no orders yet: the list still ends its refresh, so a pull after the booking shows it
        awaitUntil { !refresh.isRefreshing }

        val booking = CreateOrderViewModel()
        // The contact name and the three region strings here are what the detail screen is checked
        // against below; the street is not expected in its address.
        booking.perfromSubmitOrder(ReqOneKeyReservation("2", "1", "M1", "Province", "City", "District", "Road 1",
            "110101", "Sun Li", null, "13800000104", "2026-12-20", "08:00-12:00", null, "13800000104", null))
        // The booking is done once the view model posts the new order id, which the detail's order
        // number must match.
        awaitUntil { booking.orderIdLiveData.value != null }

        // The assertion requires the layout to accept a new refresh, which then loads the booking
        // just made.
        assertTrue(refresh.autoRefresh())
        val rows = bindingOf<ActivityMineServiceBinding>(list).recyclerView
        // Waits for both the adapter count and a bound holder, because the tap needs a real,
        // laid-out itemView.
        awaitUntil { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)

        val detail = Robolectric.buildActivity(ServiceOrderDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        val order = bindingOf<ServiceOrderDetailBinding>(detail)
        // Detail fields are filled after a backend load, so this polls on the contact name before
        // reading anything.
        awaitUntil { order.contactPersonValueText.text.toString() == "Sun Li" }
        assertEquals(booking.orderIdLiveData.value, order.orderNumValueText.text.toString())
        assertEquals("1", order.brandValueText.text.toString())
        // Only province, city and district are joined for the address, with no separators between
        // them.
        assertEquals("ProvinceCityDistrict", order.serviceAddressValueText.text.toString())
        assertTrue(order.createTimeValueText.text.isNotEmpty())
    }
}
