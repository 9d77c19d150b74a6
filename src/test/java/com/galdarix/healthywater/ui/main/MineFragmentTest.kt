/*
 * Hosts MineFragment alone in a bare FragmentActivity after signIn against BackendStandIn, then
 * reads its views through the data-binding object attached to the fragment's root view. The test
 * checks the name the backend returns and the phone number shown under it. It also checks which
 * layouts are visible to a signed-in user and that a tap on the head image starts
 * UserInfoActivity.
 */
package com.galdarix.healthywater.ui.main

import android.databinding.DataBindingUtil
import android.support.v4.app.FragmentActivity
import android.view.View
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import com.galdarix.healthywater.ui.user.UserInfoActivity
import com.norroro.binding.FragmentMineBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    @Test
    fun mineTabShowsTheUsersNameFromTheBackendAndTheOrders_andTheHeadOpensTheUserInfo() {
        val backend = BackendStandIn.start()
        signIn(backend, "13800000101", "Wang Fang")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so on the next line its root is already
        // the first child of the content view.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MineFragment()).commitNow()
        val root = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        // getBinding returns the binding already attached to that root. The !! fails the test if
        // the root was not inflated through data binding.
        val binding = DataBindingUtil.getBinding<FragmentMineBinding>(root)!!

        // The name comes from the backend asynchronously, so it is polled before the rest is read.
        awaitUntil { binding.waterText.text.toString() == "Wang Fang" }
        assertEquals("13800000101", binding.addressText.text.toString())

        // For a signed-in user the order section is shown and the profile section is hidden.
        assertEquals(View.VISIBLE, binding.orderLayout.visibility)
        assertEquals(View.GONE, binding.profileLayout.visibility)
        tap(binding.headPreview)
        assertEquals(UserInfoActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
