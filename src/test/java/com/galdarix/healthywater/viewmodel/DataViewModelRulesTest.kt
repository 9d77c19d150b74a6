/*
 * Checks what the user, article, water-statistics and region view models post for success, empty
 * result and error, each against BackendStandIn. setUp routes main-thread and IO work to the
 * trampoline, so requests finish on the calling thread. It routes computation work to a
 * TestScheduler, so delayed work runs only when a test advances it. Tests idle the main looper
 * before reading posted LiveData values. Errors come from swapping in a token the backend does not
 * know, or from pointing the host at a path it does not serve.
 */
package com.galdarix.healthywater.viewmodel

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.FrameLayout
import com.galdarix.healthywater.R
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.norroro.archs.config.JsonConverterProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import java.util.concurrent.TimeUnit

/** What the user, article, water-statistics and region view models post for success, empty and error. */
@RunWith(RobolectricTestRunner::class)
class DataViewModelRulesTest {
    /**
     * Started fresh in each setUp, so no test sees another test's users, articles or regions.
     */
    private lateinit var backend: BackendStandIn
    private val delays = TestScheduler()

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        // The host the converter builds requests against; the article error case later changes it
        // to a failing path.
        JsonConverterProvider.setHost("https://uhome.vendor.example")
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { delays }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    /**
     * Gives each call a unique token taken from the nano clock, installs it for requests, and
     * registers the user under it. Returns what addUser gives back.
     */
    private fun signIn(phone: String, name: String): String {
        val token = "dvm-" + System.nanoTime()
        HealthHttpUtils.updateToken(token)
        return backend.addUser(token, phone, name)
    }

    @Test
    fun userInfoIsPosted_nullOnError() {
        signIn("13300000001", "Sun")
        val user = UserViewModel().queryUserInfo()
        ShadowLooper.idleMainLooper()
        assertEquals("Sun", user.value!!.nickName)
        // A token the backend does not know makes the request fail, and the view model then posts
        // null.
        HealthHttpUtils.updateToken("expired")
        val failed = UserViewModel().queryUserInfo()
        ShadowLooper.idleMainLooper()
        assertNull(failed.value)
    }

    @Test
    fun articlesArePostedWithTheirFlag_emptyPage_andFalseOnError() {
        backend.addArticle(41, 8, "Filters", "text")
        val vm = WaterArticleViewModel()
        vm.queryArticleByCategory(1, 10, 8)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Filters"), vm.articleLiveData.value!!.second!!.resultList!!.map { it.title })
        // Category 9 has no articles: the flag is still true and the page's list is empty rather
        // than null.
        vm.queryArticleByCategory(1, 10, 9)
        ShadowLooper.idleMainLooper()
        assertEquals(true, vm.articleLiveData.value!!.first)
        assertEquals(0, vm.articleLiveData.value!!.second!!.resultList!!.size)

        // A path the backend does not serve makes the request fail, so the view model posts false
        // with no page.
        JsonConverterProvider.setHost("https://uhome.vendor.example/missing/")
        val failing = WaterArticleViewModel()
        failing.queryArticleByCategory(1, 10, 8)
        ShadowLooper.idleMainLooper()
        assertEquals(Pair(false, null), failing.articleLiveData.value)
    }

    @Test
    fun waterStatisticsPostTheServersList_zeroDefaultsAndDashesOnError() {
        signIn("13300000002", "Li")
        backend.addWaterUse("AA:33", "2024-05-08", 7f)
        val vm = WaterStaticViewModel()
        vm.queryWeekWaterStatics("AA:33", "2024", "5", "2")
        ShadowLooper.idleMainLooper()
        // Days in the week list are keyed as MM-dd, so the use recorded on 2024-05-08 appears
        // under 05-08.
        assertEquals(7f, vm.staticsWeekLiveData.value!!.weekDataList!!.single { it.date == "05-08" }.value)

        HealthHttpUtils.updateToken("expired")
        vm.queryWeekWaterStatics("AA:33", "2024", "5", "2")
        vm.queryWaterStatics("AA:33")
        ShadowLooper.idleMainLooper()
        // On error the list is not empty: it holds the days, every one with value 0.
        assertEquals(listOf(0f), vm.staticsWeekLiveData.value!!.weekDataList!!.map { it.value }.distinct())
        // The device total falls back to "---" when its request fails.
        assertEquals("---", vm.staticsInDeviceLiveData.value!!.totalStatics)
    }

    @Test
    fun noRegionsGiveTheProvinceToast_serverRegionsArePicked() {
        val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The backend answers with an empty region list for this case.
        backend.setRegions("4", JsonArray())
        val empty = RegionViewModel()
        empty.initActivityWeak(activity)
        // Region loading is delayed on the computation scheduler; advancing the test clock three
        // seconds lets it run before the pick is launched.
        delays.advanceTimeBy(3, TimeUnit.SECONDS)
        empty.launchRegionPick()
        ShadowLooper.idleMainLooper()
        // With no regions loaded, the pick shows the province failure toast instead of a dialog.
        assertEquals(activity.getString(R.string.failure_select_province), ShadowToast.getTextOfLatestToast())

        // One province with one city and one area coded 370212, so each picker column offers a
        // single choice.
        backend.setRegions("5", JsonParser.parseString(Gson().toJson(listOf(mapOf("name" to "Shandong",
            "city" to listOf(mapOf("name" to "Qingdao", "area" to listOf(mapOf("name" to "Laoshan", "code" to "370212"))))))))
            .asJsonArray)
        val vm = RegionViewModel()
        vm.initActivityWeak(activity)
        delays.advanceTimeBy(3, TimeUnit.SECONDS)
        vm.launchRegionPick()
        val root = ShadowDialog.getLatestDialog().findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (root.getChildAt(2) as Button).performClick()
        assertEquals("ShandongQingdaoLaoshan", vm.addressObserver.get())
        assertEquals("370212", vm.areaCode)
    }
}
