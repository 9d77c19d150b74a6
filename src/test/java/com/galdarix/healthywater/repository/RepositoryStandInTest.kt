/*
 * Exercises each repository family through the app's Retrofit client against BackendStandIn:
 * version, devices, filters, SMS with house projects, articles with events, water statistics and
 * regions. Before each test a new user is added, and HealthHttpUtils carries that user's token and
 * id, so every request is signed for them. Each test seeds the backend, calls a repository, and
 * checks both the mapped response and what the backend stored.
 */
package com.galdarix.healthywater.repository

import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.global.UrlConstant
import com.galdarix.healthywater.repository.transformer.DevicesTransformer
import com.galdarix.healthywater.response.WaterStaticsResponse
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.galdarix.library.network.exception.ApiException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.norroro.archs.config.JsonConverterProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn
import java.util.Locale

/** Each repository family through the app's Retrofit client, signed, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryStandInTest {
    private lateinit var backend: BackendStandIn
    private lateinit var userId: String

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        // As HealthApplication.initMain sets it; the setting points it at the stand-in.
        JsonConverterProvider.setHost("https://uhome.vendor.example")
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        // A time-based token gives every test its own user, so users and devices added by earlier
        // tests are not picked up.
        val token = "token-" + System.nanoTime()
        userId = backend.addUser(token, "13800000000", "Li")
        HealthHttpUtils.updateToken(token)
        HealthHttpUtils.updateUserId(userId)
    }

    @Test
    fun signedRequestIsAnswered_unsignedOneIsRefused() {
        backend.setAppVersion("2.0.1", "21", "http://example.invalid/app.apk")
        // The default locale is saved here and restored after the check, so later tests are not
        // affected.
        val locale = Locale.getDefault()
        // With CHINA as the default, the assertion after the call shows that signing did not
        // change it.
        Locale.setDefault(Locale.CHINA)
        assertEquals("2.0.1", VersionRepository().queryAppVersion().blockingFirst().appVersion)
        // signing the request leaves the app's locale alone
        assertEquals(Locale.CHINA, Locale.getDefault())
        Locale.setDefault(locale)

        // The same address the app calls, but sent through a bare OkHttpClient, so the request
        // carries no signature.
        val url = JsonConverterProvider.getInstance() + UrlConstant.APP_VERSION
        val unsigned = OkHttpClient().newCall(Request.Builder().url(url)
            .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute()
        // The backend answers an unsigned request with SIGN_ERROR in its body instead of the
        // version.
        assertTrue(unsigned.body()!!.string().contains(BackendStandIn.SIGN_ERROR))
    }

    @Test
    fun boundDeviceIsListed_renamed_andGoneAfterUnbind() {
        DeviceResponse().bindDevice("AA:BB", "purifier", "uhome://key", "typeA").blockingFirst()
        val api = HealthyApiHolder().healthyApi
        val listed = api.getMyDevices().compose(DevicesTransformer()).blockingFirst().deviceinfos
        assertEquals("purifier", listed.single().deviceName)
        val deviceId = listed.single().deviceId!!

        UwsRepository().aliasDeviceName(deviceId, "Kitchen").blockingFirst()
        assertEquals("Kitchen", api.getMyDevices().compose(DevicesTransformer()).blockingFirst().deviceinfos.single().deviceName)
        // The filter is stored against the MAC and queried by type and MAC, the pair that
        // FilterResponse sends.
        backend.addFilter("AA:BB", "f1", "PP cotton", "180", "https://shop.invalid/f1")
        assertEquals("PP cotton", FilterResponse().queryFilterInfo("typeA", "AA:BB").blockingFirst().single().name)

        assertTrue(UwsRepository().unbindDevice(deviceId).blockingFirst().isResultOk())
        assertTrue(api.getMyDevices().compose(DevicesTransformer()).blockingFirst().deviceinfos.isEmpty())
    }

    @Test
    fun projectsNeedTheSmsCode_aWrongCodeReachesTheCallerAsApiException() {
        // The project belongs to the phone that receives the SMS, not to the phone that asks.
        backend.addProject("13900000000", 7, "C-7")
        SmsRepository().sendSms("13900000000").blockingFirst()
        val response = HouseProjectResponse()
        try {
            // "x" is never the code sent, so the backend refuses it with CODE_ERROR, which reaches
            // the caller as an ApiException.
            response.smsAndProject("13800000000", "13900000000", "x").blockingFirst()
            throw AssertionError("a wrong code was accepted")
        } catch (e: ApiException) {
            assertEquals(BackendStandIn.CODE_ERROR, e.errorCode)
        }
        // lastSms reads the code the backend generated for this phone, the way the user would read
        // it from the message.
        val code = backend.lastSms("13900000000")
        val projects = response.smsAndProject("13800000000", "13900000000", code).blockingFirst().projects!!
        assertEquals(listOf("C-7"), projects.map(HouseProjectBean::conNo))

        // The bind result is checked both as the response flag and as isBind 1 in the backend's
        // record.
        assertTrue(response.bindHouseProject(projects).blockingFirst().result)
        assertEquals(1, backend.projectsOf("13900000000").single().get("isBind").asInt)
    }

    @Test
    fun articlesArePaged_likedAndEventsSignedUp() {
        backend.addHeadline(3, "Water")
        for (id in 1..3) backend.addArticle(id, 3, "Article $id", "text")
        backend.addEvent(9, "Open day", "400")
        val articles = ArticleResponse()
        assertTrue(articles.queryHeadline().blockingFirst().any { it.name == "Water" })

        // With two articles per page, ids 1 and 2 fill the first page, so page 2 holds only
        // article 3, and three articles make two pages in total.
        val page = articles.queryArticleByCategory(2, 2, 3).blockingFirst()
        assertEquals(listOf(3), page.resultList!!.map { it.id })
        assertEquals(2, page.totalPages)
        // The like count starts at 0, so one praise reads back as likePoints 1.
        articles.praiseArticleById("3").blockingFirst()
        assertEquals(1, articles.queryArticleById(3).blockingFirst().likePoints)

        assertTrue(ActiveResponse().applyActive(mapOf("id" to "9")).blockingFirst().result)
        // After the sign-up, the event's info reports isApply 1 for this user.
        assertEquals(1, ActiveResponse().queryActiveInfo(9).blockingFirst().isApply)
    }

    @Test
    fun waterUseAndRegionsComeFromTheServer() {
        // Totals are set first, then one day's value of 7 is added, which the week query must
        // include.
        backend.setWaterUse("AA:CC", "1.5", "300", "1")
        backend.addWaterUse("AA:CC", "2024-05-08", 7f)
        val statics = WaterStaticsResponse()
        assertEquals("300", statics.queryWaterStatics("AA:CC").blockingFirst().totalStatics)
        // The stored day comes back labelled in month-day form, so it is matched by that label.
        assertEquals(7f, statics.queryWeekWaterStatics("AA:CC", "2024", "5", "2").blockingFirst().weekDataList!!.single { it.date == "05-08" }.value)

        backend.setRegions("5", JsonArray().apply { add(JsonObject().apply { addProperty("name", "Shandong") }) })
        // An empty version argument still returns the stored regions along with their version,
        // "5".
        val regions = RegionResponse().queryAllRegions("").blockingFirst()
        assertEquals("5", regions.version)
        assertEquals("Shandong", regions.regions.single().name)
    }
}
