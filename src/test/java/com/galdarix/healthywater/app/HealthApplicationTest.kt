/*
 * Checks that a saved login outlives a simulated restart. A user is added to BackendStandIn,
 * UserConstant is filled and the landed cache is written; then the in-memory fields are blanked
 * and the application's two start steps run again. Those steps must read the cache back, so that
 * the login state, user id, nickname and client id match what was saved. The restored token must
 * also still sign a user-info query that the backend answers.
 */
package com.galdarix.healthywater.app

import com.galdarix.healthywater.data.CacheData
import com.galdarix.healthywater.data.LoginInfo
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.repository.UserRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.BackendStandIn

/** HealthApplication starts from the manifest, and a login survives the application starting again. */
@RunWith(RobolectricTestRunner::class)
class HealthApplicationTest {

    @Test
    fun loginIsReloadedFromTheLandedCacheWhenTheApplicationStartsAgain() {
        // The trampoline runs main-thread Rx work inline, so blockingFirst on the repository call
        // never waits on a looper that this test does not run.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val app = RuntimeEnvironment.getApplication() as HealthApplication
        assertTrue(HealthApplication.instance === app)
        val backend = BackendStandIn.start()
        val token = "landed-" + System.nanoTime()
        val userId = backend.addUser(token, "13600000000", "Zhao")
        UserConstant.accessToken = token
        UserConstant.userId = userId
        UserConstant.phone = "13600000000"
        UserConstant.saveLandedCache(CacheData(LoginInfo(token, userId, "13600000000"), UserInfo(nickName = "Zhao")))
        // Captured before the reset, so the restart can be shown to keep the same client id.
        val clientId = UserConstant.clientId

        // a new process: nothing in memory, then the application's start runs again
        UserConstant.accessToken = ""
        UserConstant.userId = ""
        UserConstant.phone = ""
        UserConstant.userInfo = UserInfo()
        // These run as at a process start; the fields cleared above can only come back from the
        // landed cache saved earlier.
        app.initGeneralConfig()
        app.initMain()

        assertTrue(UserConstant.isLogin())
        assertEquals(userId, UserConstant.userId)
        assertEquals("Zhao", UserConstant.userInfo.nickName)
        assertEquals(clientId, UserConstant.clientId)
        // the reloaded token signs the next request again
        assertEquals("Zhao", UserRepository().queryUserInfo().blockingFirst().nickName)
    }
}
