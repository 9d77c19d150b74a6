/*
 * Walks the phone rebind. The screen starts with the current number, which must be confirmed by
 * SMS. It then clears for a new number, which is confirmed the same way. Afterwards the old
 * password signs in with the new number. A TestScheduler replaces the computation scheduler, so
 * the sixty-second resend countdown is skipped rather than waited out. Captcha answers and sent
 * codes are read back from SignInStandIn.
 */
package com.galdarix.healthywater.ui.user

import android.widget.EditText
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.tap
import com.galdarix.healthywater.viewmodel.LoginViewModel
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.SignInStandIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RebindPhoneActivityTest {
    /**
     * Installed when the test instance is built, before any activity exists, so every timer the
     * screen starts on the computation scheduler runs on this clock.
     */
    private val clock = TestScheduler().also { c -> RxJavaPlugins.setComputationSchedulerHandler { c } }

    @After
    fun resetClock() = RxJavaPlugins.reset()

    @Test
    fun bothNumbersAreCheckedBySms_andTheAccountThenSignsInWithTheNewOne() {
        val signIn = SignInStandIn.start()
        signIn.addAccount("13800000107", "water123")
        LoginViewModel().apply { loginAccount("13800000107", "water123"); awaitUntil { loginInfoData.value != null } }
        UserConstant.phone = "13800000107"
        val screen = Robolectric.buildActivity(RebindPhoneActivity::class.java).setup().get()
        val phone = screen.findViewById<EditText>(R.id.et_phone)!!
        val smsCode = screen.findViewById<EditText>(R.id.et_smscode)!!
        val sendSms = screen.findViewById<TextView>(R.id.tv_send_sms)!!
        // Each SMS request needs a fresh image captcha, whose answer is looked up by its token.
        // Once the code is sent, the send button stays disabled while the countdown runs.
        fun requestSms(number: String) {
            val captcha = screen.loginViewModel.captchaData
            awaitUntil { captcha.value != null && signIn.captchaAnswer(captcha.value!!.captchaToken) != null }
            screen.findViewById<EditText>(R.id.et_img_captcha)!!.setText(signIn.captchaAnswer(captcha.value!!.captchaToken))
            tap(sendSms)
            awaitUntil { signIn.lastSms(number) != null && !sendSms.isEnabled }
        }

        assertEquals("13800000107", phone.text.toString())
        requestSms("13800000107")
        // Enters a code that is surely wrong: "000000", unless that happens to be the real code,
        // and then "111111".
        smsCode.setText("000000".takeIf { it != signIn.lastSms("13800000107") } ?: "111111")
        tap(screen.findViewById(R.id.btn_register_and_login)!!)
        // The wrong code must show this error tip, and the flow stays on the first number.
        awaitUntil { screen.findViewById<TextView>(R.id.tv_login_tips)!!.text == "验证码错误，请重新输入" }

        smsCode.setText(signIn.lastSms("13800000107"))
        tap(screen.findViewById(R.id.btn_register_and_login)!!)
        // Confirming the first number clears the field and shows the hint asking for the new
        // number.
        awaitUntil { phone.text.isEmpty() && phone.hint == "请输入新手机号码" }
        // The send button stays disabled until the sixty-second countdown ends; advancing the test
        // clock ends it at once.
        clock.advanceTimeBy(60, TimeUnit.SECONDS)
        awaitUntil { sendSms.isEnabled }
        phone.setText("13900000107")
        requestSms("13900000107")
        smsCode.setText(signIn.lastSms("13900000107"))
        tap(screen.findViewById(R.id.btn_register_and_login)!!)
        awaitUntil { screen.isFinishing }

        // Signing in with the new number and the unchanged password shows the account has moved.
        LoginViewModel().apply { loginAccount("13900000107", "water123"); awaitUntil { loginInfoData.value != null } }
    }
}
