package com.galdarix.healthywater.ui.login

import android.arch.lifecycle.LiveData
import android.os.Looper
import com.galdarix.healthywater.viewmodel.LoginViewModel
import com.galdarix.user.center.UserCenterConfig
import com.galdarix.user.center.openapi.UserCenterApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.SignInStandIn

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private lateinit var signIn: SignInStandIn
    private val model = LoginViewModel()

    @Before
    fun startAsTheApplicationDoes() {
        signIn = SignInStandIn.start()
        UserCenterConfig.getInstance().oauthDomain = "https://account.vendor.example"
        UserCenterConfig.getInstance().domain = "https://account-api.vendor.example"
        UserCenterApi.initUserCenter(RuntimeEnvironment.getApplication(), "shuiju", "YOUR_CLIENT_SECRET",
                "3f0c8a52-client", "app-id", "sign")
    }

    private fun <T> await(data: LiveData<T>): T {
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            data.value?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer from the sign-in service")
    }

    @Test
    fun passwordLoginPostsTheUsersTokens() {
        signIn.addAccount("13800000011", "water123")
        model.loginAccount("13800000011", "water123")
        val info = await(model.loginInfoData)
        assertEquals("13800000011", info.phone)
        assertEquals(info.uhomeAccessToken, UserCenterApi.getLoginToken().uhome_access_token)
    }

    @Test
    fun smsLoginRefusesAWrongCodeWithItsMessageThenTakesTheRightOne() {
        model.refreshCaptcha()
        val captcha = await(model.captchaData)
        model.sendSms("13800000012", "1", captcha.captchaToken, signIn.captchaAnswer(captcha.captchaToken))
        assertEquals(true, await(model.sendSmsResult))
        val code = signIn.lastSms("13800000012")

        model.loginPhone("13800000012", if (code == "000000") "111111" else "000000")
        assertEquals("短信验证码不正确", await(model.errorMsg))
        model.loginPhone("13800000012", code)
        assertNotNull(await(model.loginInfoData).userId)
    }
}
