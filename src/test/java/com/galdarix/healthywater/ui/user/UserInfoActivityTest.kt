package com.galdarix.healthywater.ui.user

import android.databinding.DataBindingUtil
import android.view.ViewGroup
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.signIn
import com.norroro.databinding.UserInfoBinding
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @Test
    fun theLogoutButtonEndsTheLoginAndClosesTheProfile() {
        signIn(BackendStandIn.start(), "13800000105", "Zhou")
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val binding = DataBindingUtil.getBinding<UserInfoBinding>(
            activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!

        binding.logoutButton.performClick()
        assertFalse(UserConstant.isLogin())
        assertTrue(activity.isFinishing)
    }
}
