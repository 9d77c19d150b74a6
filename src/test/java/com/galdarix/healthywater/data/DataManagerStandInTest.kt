/*
 * Drives the older DataManager API objects against BackendStandIn. The token and user id are
 * pushed straight into the api service, which then binds a device, lists it, renames it through
 * the alias API and reads filter info. Success is read from the BaseEntity isResultOk flag, and a
 * failure arrives as an ApiException whose errorCode carries the backend's code.
 */
package com.galdarix.healthywater.data

import com.galdarix.healthywater.data.bean.BaseEntity
import com.galdarix.library.network.exception.ApiException
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.BackendStandIn

/** The older stack (DataManager over the remote data sources, BaseEntity envelope) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class DataManagerStandInTest {

    @Test
    fun oldStackBindsListsRenamesAndReportsAnErrorCode() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val backend = BackendStandIn.start()
        val token = "old-" + System.nanoTime()
        val userId = backend.addUser(token, "13500000000", "Qian")
        val api = DataManager.getInstance().apiService
        // Credentials are set on the service object itself, not on UserConstant, and before any
        // call that needs them.
        api.updateToken(token)
        api.updateUserId(userId)

        assertTrue(api.bindDevice("AA:0F", "purifier", "uhome://key", "t1").blockingFirst().isResultOk)
        val device = api.myDevices.blockingFirst().deviceinfos.single()
        assertEquals("purifier", device.deviceName)
        val renamed: BaseEntity<Any> = DataManager.getInstance().aliasApi.aliasName(device.deviceId!!, "Hall").blockingFirst()
        assertTrue(renamed.isResultOk)
        // Read back from the backend's own records, so the rename is checked where it was stored
        // and not only by the response flag.
        assertEquals("Hall", backend.devicesOf(userId).single().get("deviceName").asString)

        backend.addFilterInfo("PPF", "PP cotton", "180", "https://shop.invalid/ppf")
        assertEquals("PP cotton", api.getFilterInfo(listOf("PPF")).blockingFirst().single().name)
        try {
            // An unknown device must fail; if a value comes back, the next line fails the test.
            api.getWaterVolumeInfo("unknown", "4").blockingFirst()
            throw AssertionError("an unknown device was answered")
        } catch (e: ApiException) {
            // The backend's NOT_FOUND code arrives unchanged in errorCode.
            assertEquals(BackendStandIn.NOT_FOUND, e.errorCode)
        }
    }
}
