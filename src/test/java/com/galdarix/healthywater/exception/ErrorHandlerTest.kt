/*
 * Checks how ErrorHandler.resolveMessage turns failures into user-facing text and side effects. An
 * ApiException with the expired-token code yields the token_invalid message, a logout, a false
 * value on the login bus key and an AuthActivity launch from the passed activity. Any other code
 * keeps the exception's own message. The second test points StandInServer's system property at a
 * closed local port, so a real request fails and resolveMessage must report the net_no message.
 */
package com.galdarix.healthywater.exception

import android.app.Activity
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.CacheData
import com.galdarix.healthywater.data.LoginInfo
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.KeyConst
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.repository.VersionRepository
import com.galdarix.library.network.exception.ApiException
import com.galdarix.user.center.OAuth.AuthActivity
import com.norroro.archs.bus.LiveEventBus
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.StandInServer
import java.util.concurrent.TimeUnit

/** An expired token logs the user out and opens the sign-in; other errors get their messages. */
@RunWith(RobolectricTestRunner::class)
class ErrorHandlerTest {

    @Test
    fun expiredTokenLogsOutAndOpensTheSignIn_otherErrorsKeepTheirMessages() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        UserConstant.accessToken = "t-1"
        // A landed cache is written so the logout has a saved login to clear.
        UserConstant.saveLandedCache(CacheData(LoginInfo("t-1", "7", "13100000000"), UserInfo()))

        // The assertions below show this code is the one resolveMessage treats as an expired
        // token.
        val message = ErrorHandler.resolveMessage(ApiException("expired", "SF_00057_10007"), activity)
        // Idling runs any work that resolveMessage posted to the main looper before the checks
        // read its effects.
        ShadowLooper.idleMainLooper()
        assertEquals(activity.getString(R.string.token_invalid), message)
        assertFalse(UserConstant.isLogin())
        assertEquals(false, LiveEventBus.get().with(KeyConst.KEY_BUS_LOGIN, Boolean::class.java).value)
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // An unrelated code returns the exception's message as it is.
        assertEquals("busy", ErrorHandler.resolveMessage(ApiException("busy", "30001"), activity))
    }

    @Test
    fun aServerThatCannotBeReachedIsReportedAsNoNetwork() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // The old value is kept so the finally block can restore it and later tests still reach
        // their server.
        val setting = System.getProperty(StandInServer.SETTING)
        // Nothing listens on port 1 locally, so the connection is refused at once instead of
        // timing out.
        System.setProperty(StandInServer.SETTING, "http://127.0.0.1:1")
        try {
            // errors().single() fails the test if the call succeeds, or if it has not failed
            // within the 10-second wait.
            val failure = VersionRepository().queryAppVersion().test().apply { awaitTerminalEvent(10, TimeUnit.SECONDS) }.errors().single()
            assertEquals(activity.getString(R.string.net_no), ErrorHandler.resolveMessage(failure, activity))
        } finally {
            // A property that was unset before is cleared, not set to null, which setProperty
            // would reject.
            if (setting == null) System.clearProperty(StandInServer.SETTING) else System.setProperty(StandInServer.SETTING, setting)
        }
    }
}
