/*
 * Signs in through LoginViewModel, fills the old password and the new one twice on the
 * change-password screen, and taps modify. The screen must then finish and have started
 * LoginActivity, so a successful change sends the user back to log in.
 */
package com.galdarix.healthywater.ui.user

import android.widget.EditText
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.login.LoginActivity
import com.galdarix.healthywater.ui.tap
import com.galdarix.healthywater.viewmodel.LoginViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SignInStandIn

@RunWith(RobolectricTestRunner::class)
class ModifyPasswordActivityTest {
    @Test
    fun theUserCentreTakesTheNewPassword_andTheUserIsSentBackToLogin() {
        SignInStandIn.start().addAccount("13800000106", "water123")
        // Waits for the posted login info so the account is signed in before the screen opens.
        LoginViewModel().apply { loginAccount("13800000106", "water123"); awaitUntil { loginInfoData.value != null } }
        val screen = Robolectric.buildActivity(ModifyPasswordActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.et_old_pwd)!!.setText("water123")
        screen.findViewById<EditText>(R.id.et_new_pwd)!!.setText("river456")
        screen.findViewById<EditText>(R.id.et_new_pwd_again)!!.setText("river456")
        tap(screen.findViewById(R.id.btn_modify)!!)

        // The change completes asynchronously, and the screen finishing is the signal that it went
        // through.
        awaitUntil { screen.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
