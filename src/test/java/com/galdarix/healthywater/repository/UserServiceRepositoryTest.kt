/*
 * Checks the service and user repositories against BackendStandIn. Here the signing credentials
 * come from UserConstant rather than from HealthHttpUtils. The service test books an appointment,
 * lists it and reads it back, and expects NOT_FOUND for an unknown order. The user test changes a
 * profile field and reads it back, then uploads an avatar to an assigned resource and checks that
 * the resource's address serves the same bytes.
 */
package com.galdarix.healthywater.repository

import com.galdarix.healthywater.data.bean.ReqOneKeyReservation
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.library.network.exception.ApiException
import com.norroro.archs.config.JsonConverterProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn
import java.io.File

/** The user and service repositories through the app's signed client against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserServiceRepositoryTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        JsonConverterProvider.setHost("https://uhome.vendor.example")
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val token = "usr-" + System.nanoTime()
        // UserConstant holds the user id and token that the repositories sign with; they are set
        // before any repository is created.
        UserConstant.userId = backend.addUser(token, "13200000000", "Zhou")
        UserConstant.accessToken = token
        UserConstant.userInfo = UserInfo(phone = "13200000000")
    }

    @Test
    fun bookingIsListedAndShown_modelsByBrand_anUnknownOrderIsRefused() {
        backend.addModel("b1", "m1", "RO-400")
        val service = ServiceRepository()
        assertEquals("RO-400", service.queryModelByBrand("b1").blockingFirst().single().modelName)
        // Nulls are left in the optional fields of the request. The returned appointmentId must
        // then be the only order listed, which holds because this user starts with none.
        val id = service.oneKeyReservation(ReqOneKeyReservation("repair", "b1", "m1", "Shandong", "Qingdao", "Laoshan",
            "Street 1", "370212", "Zhou", null, "13200000000", "2024-05-02", "am", "leaks", null, null))
            .blockingFirst().appointmentId
        assertEquals(listOf(id), service.queryServiceOrders().blockingFirst().map { it.id })
        assertEquals("leaks", service.querySpecifyOrder(id).blockingFirst().description)
        try {
            service.querySpecifyOrder("none").blockingFirst()
            throw AssertionError("an unknown order was answered")
        } catch (e: ApiException) {
            assertEquals(BackendStandIn.NOT_FOUND, e.errorCode)
        }
    }

    @Test
    fun profileChangeIsReadBack_andTheAvatarUploadedIsWhatItsAddressAnswers() {
        val user = UserRepository()
        // The field is named by its key, so the read-back of nickName shows the backend applied
        // the key to the right field.
        assertTrue(user.updateUserInfo("nickName", "Wu").blockingFirst().isResultOk())
        assertEquals("Wu", user.queryUserInfo().blockingFirst().nickName)

        // The backend assigns an upload address; updateHeader sends the file there and must answer
        // with that same address.
        val resource = user.assignResource().blockingFirst()
        val image = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        assertEquals(resource.uri, user.updateHeader(resource.uri, image).blockingFirst().url)
        // A plain URL read, with no signing, returns exactly the three bytes that were uploaded.
        assertArrayEquals(byteArrayOf(1, 2, 3), java.net.URL(resource.uri).readBytes())
    }
}
