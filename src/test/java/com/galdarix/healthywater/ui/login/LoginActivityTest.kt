/*
 * Drives LoginActivity against SignInStandIn. Tests cover a password login after the WeChat button
 * reports a missing client, an SMS login that refuses a wrong code and takes the right one, and a
 * password reset by SMS. loginBus follows the app's key_bus_login event and is set to false before
 * each test. landed therefore sees a fresh login only when it turns true together with the screen
 * finishing and UserConstant.phone being set. Each tap sleeps past the click window and asserts
 * the view was enabled and handled the click.
 */
package com.galdarix.healthywater.ui.login

import android.arch.lifecycle.ViewModelProviders
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.viewmodel.LoginViewModel
import com.galdarix.user.center.openapi.UserCenterApi
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.common.preference.PreferenceProperty
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SignInStandIn

/** The login screen against the sign-in and backend stand-ins, as the user drives it. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val signIn = SignInStandIn.start()
    private val loginBus = LiveEventBus.get().with("key_bus_login", Boolean::class.java)

    @Before
    fun nobodyLoggedIn() {
        loginBus.value = false
    }

    private fun idleUntil(what: String, done: () -> Boolean) {
        // 1000 tries with 10 ms sleeps, about ten seconds before the named failure.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError(what)
    }

    private fun <T : View> LoginActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun LoginActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    // each tap waits out DoubleUtils' shared 800 ms window, so an earlier click cannot swallow it
    private fun LoginActivity.tap(id: Int) = Thread.sleep(810).let { assertTrue(view<View>(id).let { it.isEnabled && it.performClick() }) }

    private fun landed(login: LoginActivity, phone: String) = idleUntil("$phone not landed") {
        // All three must hold together: the bus alone could be set while the screen is still open
        // or the user is not yet stored.
        loginBus.value == true && login.isFinishing && UserConstant.phone == phone
    }

    @Test
    fun passwordLoginLandsTheUserAndTellsTheScreensAfterWeChatAsksForItsClient() {
        signIn.addAccount("13800000021", "water123")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.iv_wechat_login)
        // Without a WeChat client on the device, the tip text shows this message instead of
        // starting a WeChat login.
        assertEquals("您尚未安装微信客户端", login.view<TextView>(R.id.tv_login_tips).text.toString())
        login.type(R.id.et_id, "13800000021")
        login.type(R.id.et_password, "water123")
        login.tap(R.id.btn_register_and_login)

        landed(login, "13800000021")
        // The token stored in UserConstant must be the uhome_access_token that UserCenterApi holds
        // after the login.
        assertEquals(UserCenterApi.getLoginToken().uhome_access_token, UserConstant.accessToken)
        val landedCache by PreferenceProperty(RuntimeEnvironment.getApplication(), "key_cache_landed", "")
        // The landed-user cache must contain the token; the cached text is the assertion message,
        // so a failure prints it.
        assertTrue(landedCache, landedCache.contains(UserConstant.accessToken))
    }

    @Test
    fun smsLoginRefusesAWrongCodeWithItsMessageThenTakesTheRightOne() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.tv_login_type)
        // captchaData is the LiveData from the activity's LoginViewModel; its captchaToken lets
        // SignInStandIn give the answer the image encodes.
        val captcha = ViewModelProviders.of(login).get(LoginViewModel::class.java).captchaData
        idleUntil("no captcha shown") { login.view<ImageView>(R.id.iv_captcha).drawable != null }
        login.type(R.id.et_id, "13800000022")
        login.type(R.id.et_img_captcha, signIn.captchaAnswer(captcha.value!!.captchaToken))
        login.tap(R.id.tv_send_sms)
        // The send button turning disabled marks a code as sent.
        idleUntil("no SMS sent") { !login.view<View>(R.id.tv_send_sms).isEnabled }
        val code = signIn.lastSms("13800000022")

        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        login.type(R.id.et_password, if (code == "000000") "111111" else "000000")
        login.tap(R.id.btn_register_and_login)
        val tips = login.view<TextView>(R.id.tv_login_tips)
        idleUntil("wrong code not refused") { tips.text.toString() == "短信验证码不正确" }
        // A refused code leaves loginBus false, so no screen is told of a login.
        assertEquals(false, loginBus.value)

        // The same screen, still open after the refusal, accepts the right code.
        login.type(R.id.et_password, code)
        login.tap(R.id.btn_register_and_login)
        landed(login, "13800000022")
    }

    @Test
    fun forgottenPasswordIsResetWithAnSmsCode() {
        signIn.addAccount("13800000023", "water123")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.tap(R.id.tv_forget_password)
        val captcha = ViewModelProviders.of(login).get(LoginViewModel::class.java).captchaData
        idleUntil("no captcha shown") { login.view<ImageView>(R.id.iv_captcha).drawable != null }
        login.type(R.id.et_id, "13800000023")
        login.type(R.id.et_img_captcha, signIn.captchaAnswer(captcha.value!!.captchaToken))
        login.tap(R.id.tv_send_sms)
        idleUntil("no SMS sent") { !login.view<View>(R.id.tv_send_sms).isEnabled }
        login.type(R.id.et_password, signIn.lastSms("13800000023"))
        // Submitting the SMS code moves the reset to its next step, where the new password is
        // entered.
        login.tap(R.id.btn_register_and_login)

        login.type(R.id.et_img_captcha, "fresh2024")
        login.type(R.id.et_password, "fresh2024")
        login.tap(R.id.btn_register_and_login)
        val tips = login.view<TextView>(R.id.tv_login_tips)
        // startsWith lets the tip continue after its opening words.
        idleUntil("password not reset") { tips.text.startsWith("密码已重置") }
        // The slot stays null until the callback runs, which tells "no answer yet" apart from a
        // false answer.
        val answer = arrayOfNulls<Boolean>(1)
        // A login with the new password through UserCenterApi proves the reset took effect at the
        // sign-in service.
        UserCenterApi.login("13800000023", "fresh2024") { success, _, _ -> answer[0] = success }
        idleUntil("no answer") { answer[0] != null }
        assertEquals(true, answer[0])
    }
}
