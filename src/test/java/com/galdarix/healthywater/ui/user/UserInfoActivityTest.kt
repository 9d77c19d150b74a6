/*
 * Checks the profile screen. Its rows show the cached user, and the avatar loads into its row. A
 * household size chosen in the picker dialog is saved to the backend and shown again when the
 * screen is reopened. Logout clears the login and finishes the screen. Rows are found by their
 * label text rather than by id, so the helper ties each label to the row that holds it.
 */
package com.galdarix.healthywater.ui.user

import android.databinding.DataBindingUtil
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.screenTexts
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import com.norroro.databinding.UserInfoBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    /** The row that shows the label: what a tap on the label reaches. */
    private fun View.rowOf(label: Int): View =
        ArrayList<View>().also { findViewsWithText(it, context.getString(label), View.FIND_VIEWS_WITH_TEXT) }.single().parent as View

    @Test
    fun theProfileShowsTheUserInItsRows_aPickedHouseholdSizeReachesTheBackendAndIsKept_andLogoutEndsTheLogin() {
        val backend = BackendStandIn.start()
        val userId = signIn(backend, "13800000105", "Zhou")
        // as the login leaves it: the backend's user info cached
        UserConstant.userInfo = UserInfo(userId = userId, phone = "13800000105", nickName = "Zhou", headImgUrl = AVATAR)
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().visible().get()
        val binding = DataBindingUtil.getBinding<UserInfoBinding>(
            activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
        val screen = binding.root

        assertEquals(listOf(activity.getString(R.string.user_nickname), "Zhou"), screenTexts(screen.rowOf(R.string.user_nickname)))
        assertEquals(screen.rowOf(R.string.user_avatar), binding.headerImage.parent)
        // Image loading is asynchronous; a BitmapDrawable means the avatar was decoded and set.
        awaitUntil { binding.headerImage.drawable is BitmapDrawable }

        val persons = screen.rowOf(R.string.user_persons)
        tap(persons)
        val picker = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        ((picker.getChildAt(1) as ViewGroup).getChildAt(0) as NumberPicker).value = 2
        // The confirm is the only Button directly in the picker layout; single fails if there are
        // none or several.
        tap((0 until picker.childCount).map { picker.getChildAt(it) }.single { it is Button })
        awaitUntil { screenTexts(persons).contains("3") }
        // The backend keeps the size as a string under usersPersons for the signed-in token.
        assertEquals("3", backend.user(UserConstant.accessToken).get("usersPersons").asString)
        // opened again, the profile shows the household kept with the user info
        val again = Robolectric.buildActivity(UserInfoActivity::class.java).setup().visible()
        assertEquals(listOf(activity.getString(R.string.user_persons), "3"), screenTexts(again.get().window.decorView.rowOf(R.string.user_persons)))
        // Tears the second instance down so only the first remains for the logout tap.
        again.pause().stop().destroy()

        tap(binding.logoutButton)
        assertFalse(UserConstant.isLogin())
        assertTrue(activity.isFinishing)
    }

    companion object {
        /** A one-pixel PNG. */
        const val AVATAR = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII="
    }
}
