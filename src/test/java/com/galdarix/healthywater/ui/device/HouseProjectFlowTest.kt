/*
 * Drives the smart-building project flow end to end. A user is signed in by writing UserConstant
 * directly. The devices tab's add card then opens HouseEntranceActivity, which opens
 * HouseProjectQueryActivity, where an SMS code issued by BackendStandIn leads on to
 * HouseProjectActivity and its bind button. Each screen is built from the intent the previous one
 * started, read with shadowOf(...).nextStartedActivity, so the steps must run in this order. The
 * companion helpers serve every step: click waits out the app's click window before a tap, and
 * waitFor pumps the main looper until answers from background threads have landed.
 */
package com.galdarix.healthywater.ui.device

import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.device.house.HouseEntranceActivity
import com.galdarix.healthywater.ui.device.house.HouseProjectActivity
import com.galdarix.healthywater.ui.device.house.HouseProjectQueryActivity
import com.norroro.databinding.HouseEntranceBinding
import com.norroro.databinding.HouseProjectBinding
import com.norroro.databinding.HouseProjectQueryBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn

/** Smart-building projects, from the devices tab: SMS check of the contract phone, its project list, the contract bind. */
@RunWith(RobolectricTestRunner::class)
class HouseProjectFlowTest {

    @Test
    fun smsCheckedPhoneListsItsProjects_andTheyAreBound() {
        val backend = BackendStandIn.start()
        // System.nanoTime makes each run's token differ from any token an earlier test registered
        // at the backend.
        val token = "token-" + System.nanoTime()
        val userId = backend.addUser(token, "13800000001", "Li")
        signIn(token, userId, "13800000001")
        // This project exists before the tab loads, so the tab's list holds two cards: the project
        // and the add card.
        backend.addProject("13800000001", 5, "C-5")

        // the devices tab shows the user's project card and the add card
        val hostController = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = hostController.get()
        val tab = DeviceFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val cards = { tab.view!!.findViewById<View>(R.id.house_container)!!.findViewById<RecyclerView>(R.id.recycler_view) }
        // The cards come from a backend answer, so the test polls; 2 means one project plus the
        // add card.
        waitFor { cards()?.adapter?.itemCount == 2 }
        // The add card at position 1 may not have a view holder yet, so the list scrolls to it and
        // waits until one exists before tapping its itemView.
        cards()!!.scrollToPosition(1)
        waitFor { cards()!!.findViewHolderForAdapterPosition(1) != null }
        shadowOf(host).clearNextStartedActivities() // the tab's location permission request
        // Taps the add card; the activity it starts is the next one read from the host.
        click(cards()!!.findViewHolderForAdapterPosition(1)!!.itemView)
        val entrance = Robolectric.buildActivity(HouseEntranceActivity::class.java,
            shadowOf(host).nextStartedActivity).setup().get()
        // Tapping the entrance screen's title text starts the query screen read below.
        click(binding<HouseEntranceBinding>(entrance).titleText)

        // a second contract signed with the phone: the query lists both, and both are bound
        backend.addProject("13800000001", 6, "C-6")
        val query = Robolectric.buildActivity(HouseProjectQueryActivity::class.java,
            shadowOf(entrance).nextStartedActivity).setup().get()
        val queryBinding = binding<HouseProjectQueryBinding>(query)
        // no phone: the code is refused, and the screen says so; then the phone's code is sent
        click(queryBinding.smsText)
        // Sending a code with an empty phone field must show error_toast before any SMS exists.
        waitFor { ShadowToast.getTextOfLatestToast() == query.getString(R.string.error_toast) }
        queryBinding.phoneEdit.setText("13800000001")
        click(queryBinding.smsText)
        // The code comes back from BackendStandIn's record of the last SMS to this phone, so the
        // test types exactly the code the backend issued.
        waitFor { backend.lastSms("13800000001") != null }
        waitFor { ShadowToast.getTextOfLatestToast() == query.getString(R.string.sms_send_success) }
        queryBinding.codeEdit.setText(backend.lastSms("13800000001"))
        click(queryBinding.projectButton)
        // peekNextStartedActivity leaves the intent in place for nextStartedActivity to consume
        // below.
        waitFor { shadowOf(query).peekNextStartedActivity() != null }

        val projects = Robolectric.buildActivity(HouseProjectActivity::class.java,
            shadowOf(query).nextStartedActivity).setup().get()
        val binding = binding<HouseProjectBinding>(projects)
        // Two items: the projects C-5 and C-6 for the checked phone.
        assertEquals(2, binding.recyclerView.adapter!!.itemCount)
        click(binding.titleBar.backText)
        click(binding.bindButton)
        // The screen finishing marks the bind answer as handled.
        waitFor { projects.isFinishing }
        // Each project's isBind is read as an Int; [1, 1] means both contracts were bound, not
        // just the first.
        assertEquals(listOf(1, 1), backend.projectsOf("13800000001").map { it.get("isBind").asInt })
        // the tab shows each project once
        waitFor { cards()?.adapter?.itemCount == 3 }
        hostController.pause().stop().destroy() // a tab left open would answer later tests' logins
    }

    companion object {
        /** The landed user, as the login screen leaves UserConstant. */
        fun signIn(token: String, userId: String, phone: String) {
            UserConstant.accessToken = token
            UserConstant.userId = userId
            UserConstant.phone = phone
        }

        /** The binding an activity of the app keeps (BaseActivity.mBinding). */
        fun <T> binding(activity: Any): T {
            var type: Class<*> = activity.javaClass
            while (type.declaredFields.none { it.name == "mBinding" }) type = type.superclass
            @Suppress("UNCHECKED_CAST")
            return type.getDeclaredField("mBinding").apply { isAccessible = true }.get(activity) as T
        }

        /** A tap after the app's double-click window (800 ms), as a user taps. */
        fun click(view: View) {
            // 850 ms is past the 800 ms window, so the previous tap cannot make this one be
            // dropped.
            Thread.sleep(850)
            view.performClick()
        }

        fun waitFor(condition: () -> Boolean) {
            // 20 s deadline. On timeout the error carries the latest toast text, which usually
            // explains why the screen stalled.
            val end = System.currentTimeMillis() + 20000
            while (!condition()) {
                if (System.currentTimeMillis() > end) throw AssertionError("timed out " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                // Idling the main looper runs callbacks posted from background threads; the short
                // sleep gives those threads time to answer.
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
    }
}
