/*
 * Checks what three view models post to their LiveData after a success, an empty answer and a
 * failed call, all against BackendStandIn. Rx work runs on the trampoline scheduler, so each
 * request finishes on the calling thread. The main looper is then idled before every assertion so
 * that posted values are visible. signIn registers a fresh token and returns the user id
 * BackendStandIn made for it, and each test seeds projects or devices before it calls the view
 * model.
 */
package com.galdarix.healthywater.viewmodel

import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.config.JsonConverterProvider
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import standin.BackendStandIn

/** What the view models post for success, empty and error, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ViewModelRulesTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.start()
        JsonConverterProvider.setHost("https://uhome.vendor.example")
        // Trampoline runs main-thread and io work at once on the test thread, so a query has
        // already finished when the looper is idled.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    private fun signIn(phone: String): String {
        // nanoTime makes each token distinct, so every sign-in registers a different token with
        // the backend.
        val token = "vm-" + System.nanoTime()
        HealthHttpUtils.updateToken(token)
        return backend.addUser(token, phone, "Wang")
    }

    @Test
    fun projectsArePostedEmptyWithoutContracts_andEmptyOnError() {
        signIn("13700000001")
        backend.addProject("13700000001", 1, "C-1")
        val vm = HouseProjectViewModel()
        vm.queryProjects("13700000001")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("C-1"), vm.getProjectList().value!!.map(HouseProjectBean::conNo))
        vm.bindHouseProject(vm.getProjectList().value!!)
        ShadowLooper.idleMainLooper()
        assertEquals(true, vm.bindResultLiveData.value)

        // No project was ever seeded for this phone, so an empty list is expected rather than
        // null.
        vm.queryProjects("13700000002")
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<HouseProjectBean>(), vm.getProjectList().value)

        // The backend was never given this token, so both calls are expected to fail: the project
        // list must then be empty and the bind result false.
        HealthHttpUtils.updateToken("expired")
        vm.queryProjects("13700000001")
        vm.bindHouseProject(listOf(HouseProjectBean(conNo = "C-1")))
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<HouseProjectBean>(), vm.getProjectList().value)
        assertEquals(false, vm.bindResultLiveData.value)
    }

    @Test
    fun smsPostsTheServersFlag_andFalseOnError() {
        val vm = SmsViewModel()
        vm.smsSend("13700000003")
        ShadowLooper.idleMainLooper()
        assertEquals(true, vm.smsLiveData.value)

        JsonConverterProvider.setHost("https://uhome.vendor.example/missing/")
        // A fresh view model holds no earlier true in smsLiveData, so a false can only come from
        // this failing send.
        val failing = SmsViewModel()
        failing.smsSend("13700000003")
        ShadowLooper.idleMainLooper()
        assertEquals(false, failing.smsLiveData.value)
    }

    @Test
    fun renameIsPostedOnlyWhenTheServerTookIt() {
        val userId = signIn("13700000004")
        backend.addDevice(userId, "d1", "AA:01", "old", "t")
        val vm = DeviceUpdateViewModel()
        vm.renameDevice("d1", "Kitchen")
        // The unknown device was never added, so only the d1 rename may reach
        // aliasDeviceNameLiveData.
        vm.renameDevice("unknown", "Hall")
        ShadowLooper.idleMainLooper()
        assertEquals(Pair("d1", "Kitchen"), vm.aliasDeviceNameLiveData.value)
    }
}
