/*
 * Drives DeviceFragment inside a bare AppCompatActivity against BackendStandIn and DeviceStandIn,
 * reading its rows through their data bindings. The tests cover the virtual devices shown while
 * logged out and replaced after a login, a SmartLink bind that fails once and succeeds on retry,
 * unbinding from the manage tab, and device info editing the city and unbinding from there. logIn
 * stands in for a real login: it stores the user-centre token, fills UserConstant and posts the
 * login bus event. Every host is kept in hosts, so closeTabs can tear it down after each test.
 */
package com.galdarix.healthywater.ui.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.ui.device.HouseProjectFlowTest.Companion.binding
import com.galdarix.healthywater.ui.device.HouseProjectFlowTest.Companion.click
import com.galdarix.healthywater.ui.device.HouseProjectFlowTest.Companion.signIn
import com.galdarix.healthywater.ui.device.HouseProjectFlowTest.Companion.waitFor
import com.galdarix.healthywater.ui.device.bind.BindDeviceActivity
import com.galdarix.healthywater.ui.device.detail.DeviceInfoActivity
import com.galdarix.healthywater.ui.device.detail.HnfActivity
import com.galdarix.healthywater.ui.device.scan.ScanDeviceActivity
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.healthywater.viewmodel.DeviceTypeViewModel
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.uhome.usdk.api.uSDKArgument
import com.galdarix.user.center.api.TokenManager
import com.galdarix.user.center.model.AccessToken
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.norroro.archs.bus.LiveEventBus
import com.norroro.databinding.ActivityDeviceInfoBinding
import com.norroro.databinding.SmartPurifierBinding
import com.norroro.databinding2.AddDeviceBinding
import com.norroro.databinding2.DeviceItemBinding
import com.norroro.databinding2.ItemManageDeviceBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import standin.BackendStandIn
import standin.DeviceStandIn

/**
 * The device tab (DeviceFragment) against the backend and device stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceTabTest {
    /**
     * One type id serves every purifier in these tests, including the device bound by SmartLink.
     */
    private val purifierType = "201461071080c01422046128c50de2000000d1e5f0ead08553d6fe058c8fec40"
    private val backend = BackendStandIn.start()
    /**
     * Each test gets a new token, so users added by earlier tests are never matched.
     */
    private val token = "token-" + System.nanoTime()

    /**
     * Only attached children are read, so rows scrolled out of the RecyclerView are not seen.
     */
    private fun DeviceFragment.rows() = (0 until recyclerView.childCount).map {
        DataBindingUtil.getBinding<ViewDataBinding>(recyclerView.getChildAt(it))
    }

    /** The device names the tab shows (its add entry has no name). */
    private fun DeviceFragment.names() = rows().mapNotNull { (it as? DeviceItemBinding)?.nameText?.text?.toString() }

    /**
     * The alarm label rows carry the device's status text, which the tests compare.
     */
    private fun DeviceFragment.labels() = rows().mapNotNull { (it as? DeviceItemBinding)?.alarmLabel?.text?.toString() }

    private val hosts = mutableListOf<ActivityController<AppCompatActivity>>()

    /** A tab left open would answer the next test's login with a device list of its own. */
    @After
    fun closeTabs() = hosts.forEach { it.pause().stop().destroy() }

    private fun showTab(): DeviceFragment {
        // setup brings the host to resumed; its controller is kept so it can be paused, resumed
        // and finally destroyed.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().also { hosts += it }.get()
        val tab = DeviceFragment()
        // commitNow attaches the fragment synchronously, so its view exists before the wait below.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // The list loads asynchronously, so the tab is returned only once at least one named row
        // is shown.
        waitFor { tab.names().isNotEmpty() }
        return tab
    }

    /** What a login leaves: the user centre's token, the landed user, the login event. */
    private fun logIn(userId: String, phone: String) {
        // Gson's lenient reading accepts the single-quoted JSON; the token and user-centre ids are
        // stored as a login would store them.
        TokenManager.getInstance().saveUserToken(Gson().fromJson(
            "{access_token:'$token',uhome_access_token:'$token',uhome_user_id:'$userId'}", AccessToken::class.java))
        signIn(token, userId, phone)
        // Posting true on this key is what makes an open tab reload its list for the new user.
        LiveEventBus.get().with("key_bus_login", Boolean::class.java).postValue(true)
    }

    @Test
    fun virtualDevicesWhileLoggedOut_theUsersDevicesAfterALogin() {
        // a user left signed in by an earlier test logs out, and their gateway session ends
        LoginOutUtils.loginOut(RuntimeEnvironment.getApplication())
        var ended = false
        // Success and error both end the wait, since there may be no session to close.
        UHDeviceManager.getInstance().disconnectFromGateway().subscribe({ ended = true }, { ended = true })
        waitFor { ended }
        val userId = backend.addUser(token, "13800000031", "Li")
        backend.addDevice(userId, "AA:BB:CC:00:00:31", "AA:BB:CC:00:00:31", "Kitchen purifier", purifierType)
        backend.addDevice(userId, "AA:BB:CC:00:01:31", "AA:BB:CC:00:01:31", "Hall purifier", purifierType)
        DeviceStandIn.add("AA:BB:CC:00:00:31", purifierType, mapOf("operationMode" to "1"))
        DeviceStandIn.add("AA:BB:CC:00:01:31", purifierType, mapOf("operationMode" to "1"))

        val tab = showTab()
        // Logged out, the tab shows only the two virtual devices.
        assertEquals(listOf("净水器(虚拟体验)", "中央净水器(虚拟体验)"), tab.names())

        logIn(userId, "13800000031")
        waitFor { tab.names().contains("Kitchen purifier") }
        // After the login, the user's two devices appear in the backend's order in place of the
        // first virtual device, and the second virtual device stays.
        assertEquals(listOf("Kitchen purifier", "Hall purifier", "中央净水器(虚拟体验)"), tab.names())
        waitFor { tab.labels().take(2) == listOf("制水", "制水") }
        // both devices start a flush and report together: each change reaches its row
        listOf("AA:BB:CC:00:00:31", "AA:BB:CC:00:01:31").forEach {
            // Both commands go out back to back without callbacks; each row must then pick up its
            // own device's report.
            DeviceCache.obtainInstance().query(it)!!.execCommand(listOf(uSDKArgument("operationMode", "2")), null)
        }
        waitFor { tab.labels().take(2) == listOf("冲洗", "冲洗") }
    }

    @Test
    fun aDeviceAddedBySmartLinkIsListed() {
        val userId = backend.addUser(token, "13800000032", "Wang")
        // A one-tab, one-type catalogue is loaded into the app by DeviceTypeViewModel, so the bind
        // screen can offer this type.
        backend.setDeviceTypes(JsonParser.parseString("{version:'1',tabs:[{id:1,tab:'Purifiers',index:0}]," +
            "types:[{id:1,tabId:1,name:'Smart purifier',uplusId:'$purifierType',modelType:'$purifierType'}]}").asJsonObject)
        DeviceTypeViewModel().loadDeviceType()
        // The bind flow's Wi-Fi step reads the SSID from this connection.
        joinWifi("home-wifi")
        val tab = showTab()
        logIn(userId, "13800000032")

        // The add entry starts ScanDeviceActivity; its intent is taken from the shadow and used to
        // build the next screen.
        click(tab.rows().first { it is AddDeviceBinding }!!.root)
        val scan = Robolectric.buildActivity(ScanDeviceActivity::class.java,
            shadowOf(tab.activity).nextStartedActivity).setup().get()
        // This button's click starts BindDeviceActivity, which is built from the intent it
        // started.
        click(scan.findViewById(R.id.flashlight_button)!!)
        val bind = Robolectric.buildActivity(BindDeviceActivity::class.java,
            shadowOf(scan).nextStartedActivity).setup().get()
        waitFor { bind.findViewById<RecyclerView>(R.id.recycler_view)!!.childCount > 0 }
        // The first type row is chosen, leading to the password step.
        click(bind.findViewById<RecyclerView>(R.id.recycler_view)!!.getChildAt(0))
        waitFor { bind.findViewById<EditText>(R.id.password_edit) != null }
        bind.findViewById<EditText>(R.id.password_edit)!!.setText("secret12")
        click(bind.findViewById(R.id.next_button)!!)
        // no device waits yet: the bind fails; "Try again" shows the Wi-Fi step with the network and the type each in its row
        waitFor { bind.findViewById<android.view.View>(R.id.retry_button) != null }
        click(bind.findViewById(R.id.retry_button)!!)
        waitFor { bind.findViewById<TextView>(R.id.wifi_value_text)?.text?.toString() == "home-wifi" }
        assertEquals("Smart purifier", bind.findViewById<TextView>(R.id.type_title_text)!!.text.toString())
        // The device appears in config mode only now, so the second attempt finds it and binds.
        DeviceStandIn.addInConfigMode("0007A8CC0032", purifierType, mapOf("flushStatus" to "0", "operationMode" to "0"))
        bind.findViewById<EditText>(R.id.password_edit)!!.setText("secret12")
        click(bind.findViewById(R.id.next_button)!!)

        waitFor { bind.findViewById<android.view.View>(R.id.complete_button) != null }
        // The backend stores the device under the id DeviceStandIn gave it.
        assertEquals("0007A8CC0032", backend.devicesOf(userId).single().get("deviceId").asString)
        waitFor { tab.names().contains("Smart purifier") }
        // the device was connected before its row was made: the row shows the state it holds
        waitFor { tab.labels().first() == "待机" }
    }

    /** A user with one purifier, logged in on a device tab that lists it. */
    private fun tabWithTheUsersDevice(n: String, name: String, device: String): Pair<String, DeviceFragment> {
        // n completes both the phone and the MAC, so each caller gets its own user and device.
        val userId = backend.addUser(token, "138000000$n", name)
        backend.addDevice(userId, "AA:BB:CC:00:00:$n", "AA:BB:CC:00:00:$n", device, purifierType)
        val tab = showTab()
        logIn(userId, "138000000$n")
        waitFor { tab.names().contains(device) }
        return userId to tab
    }

    @Test
    fun unbindingRemovesTheDevice() {
        val (userId, tab) = tabWithTheUsersDevice("33", "Zhao", "Bath purifier")

        // Selecting the tab at index 4 switches the list to manage rows, which the wait below
        // looks for.
        tab.tabLayout().getTabAt(4)!!.select()
        waitFor { tab.rows().any { it is ItemManageDeviceBinding } }
        click((tab.rows().single { it is ItemManageDeviceBinding } as ItemManageDeviceBinding).deleteButton)
        // The confirm view lives in a child fragment of the tab, so it is searched for there until
        // it appears.
        waitFor { tab.childFragmentManager.fragments.any { it.view?.findViewById<android.view.View>(R.id.confirm_Text) != null } }
        click(tab.childFragmentManager.fragments.mapNotNull { it.view?.findViewById<android.view.View>(R.id.confirm_Text) }.single())

        waitFor { tab.rows().none { it is ItemManageDeviceBinding } }
        // The row is gone, and the backend no longer lists any device for the user.
        assertTrue(backend.devicesOf(userId).isEmpty())
    }

    @Test
    fun deviceInfoSetsTheCity_andUnbindingThereLeavesTheList() {
        val (userId, tab) = tabWithTheUsersDevice("34", "Sun", "Hall purifier")

        shadowOf(tab.activity).clearNextStartedActivities() // the tab's location permission request
        click(tab.rows().first { (it as? DeviceItemBinding)?.nameText?.text == "Hall purifier" }!!.root)
        val detail = Robolectric.buildActivity(HnfActivity::class.java, shadowOf(tab.activity).nextStartedActivity).setup().get()
        hosts.last().pause().stop() // the detail covers the tab
        click(binding<SmartPurifierBinding>(detail).closeImage)
        val first = Robolectric.buildActivity(DeviceInfoActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // The device type shows the product name for this purifier type.
        assertEquals("智能净水器", binding<ActivityDeviceInfoBinding>(first).viewModel!!.deviceType.get())

        // the city row edits the city, and the backend's device info keeps it
        click(first.findViewById(R.id.living_city_item)!!)
        // The city picker is not run; its result is delivered by hand with the city under
        // key_content, as the picker would return it.
        shadowOf(first).receiveResult(shadowOf(first).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("key_content", "Qingdao"))
        waitFor { binding<ActivityDeviceInfoBinding>(first).viewModel!!.livingCity.get() == "Qingdao" }
        // The city is kept in the device's property object on the backend.
        assertEquals("Qingdao", backend.devicesOf(userId).single().getAsJsonObject("property").get("cityName").asString)
        // opened again from the same detail, device info shows the city
        first.onBackPressed()
        click(binding<SmartPurifierBinding>(detail).closeImage)
        val info = Robolectric.buildActivity(DeviceInfoActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val infoBinding = binding<ActivityDeviceInfoBinding>(info)
        assertEquals("Qingdao", infoBinding.viewModel!!.livingCity.get())

        // unbinding here leaves the tab's list and goes back to it, closing the detail
        click(infoBinding.deleteButton)
        waitFor { info.isFinishing }
        // Only the CLEAR_TOP bit is checked, by masking the flags; other flags may be set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, shadowOf(info).nextStartedActivity.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP)
        hosts.last().restart().resume() // back on the tab
        waitFor { !tab.names().contains("Hall purifier") }
        assertTrue(backend.devicesOf(userId).isEmpty())
    }

    /**
     * Found through the fragment's view; the !! fails the test if the view or the layout is
     * missing.
     */
    private fun DeviceFragment.tabLayout() = view!!.findViewById<android.support.design.widget.TabLayout>(R.id.tab_layout)!!

    /** The phone is on a Wi-Fi network. */
    private fun joinWifi(ssid: String) {
        // Wi-Fi is marked enabled with the given SSID, and the active network is a connected Wi-Fi
        // network, as the bind screen reads them.
        val context = RuntimeEnvironment.getApplication()
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = true
        val info: WifiInfo = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID(ssid)
        shadowOf(wifi).setConnectionInfo(info)
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }
}
