/*
 * Drives the house-order path end to end under Robolectric. A signed-in user has one project on
 * their own phone and one on another phone. The user opens the Mine tab, taps its order entry,
 * picks house orders and must see a single row. Each screen is built by hand from the intent the
 * previous screen recorded, because Robolectric launches nothing by itself, so the buildActivity
 * calls follow the order of the taps.
 */
package com.galdarix.healthywater.ui.order

import android.app.Activity
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.device.house.HouseOrderActivity
import com.galdarix.healthywater.ui.main.MineFragment
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import com.norroro.binding.FragmentMineBinding
import com.norroro.databinding.HouseOrderBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

/** Mine tab → orders → house orders: the projects of the user's phone, from the backend. */
@RunWith(RobolectricTestRunner::class)
class HouseOrderFlowTest {

    @Test
    fun mineTabOrdersOpenTheUsersHouseOrders() {
        val backend = BackendStandIn.start()
        signIn(backend, "13800000201", "Zhao Lei")
        // Sets the phone the app keeps globally to the signed-in number, the same number the first
        // project is added under.
        UserConstant.phone = "13800000201"
        backend.addProject("13800000201", 3, "C-3")
        // A project on another phone: the list must leave it out, so exactly one row reading "C-3"
        // shows that only the user's own projects are listed.
        backend.addProject("13900000299", 4, "C-4")

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view and binding exist for the tap
        // on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        tap(binding<FragmentMineBinding>(host).orderLayout)
        val orders = Robolectric.buildActivity(OrderManageActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        assertEquals(OrderManageActivity::class.java, orders.javaClass)

        // the entry that shows "House orders": its image under the label takes the tap
        val label = ArrayList<View>().also {
            orders.window.decorView.findViewsWithText(it, orders.getString(R.string.house_order), View.FIND_VIEWS_WITH_TEXT)
        }.single()
        // The test relies on the label's parent holding the entry's image as its first child.
        tap((label.parent as ViewGroup).getChildAt(0))
        val houseOrders = Robolectric.buildActivity(HouseOrderActivity::class.java,
            shadowOf(orders).nextStartedActivity).setup().get()
        val list = binding<HouseOrderBinding>(houseOrders).recyclerView
        // Rows arrive after an asynchronous backend load, so this polls until exactly one is laid
        // out before reading it.
        awaitUntil { list.childCount == 1 }
        assertEquals("C-3", list.getChildAt(0).findViewById<TextView>(R.id.no_value_text)!!.text.toString())
    }

    /**
     * Reads the data binding of the layout placed in the content frame; the !! fails the test if
     * that layout is not data-bound.
     */
    private fun <T : ViewDataBinding> binding(activity: Activity): T =
        DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
}
