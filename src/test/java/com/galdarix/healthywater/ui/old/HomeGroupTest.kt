/*
 * Exercises the older home flow: WaterQualityActivity opened with its extras, FirstActivity and
 * GuideActivity leading into HomeActivity, the control and settings screens, and the drawer's
 * DeviceManagerActivity. userWithPurifier prepares a signed-in user whose purifier is known to
 * both BackendStandIn and DeviceStandIn. It also saves the user centre's token, waits for the
 * device SDK, and ends any gateway session left by an earlier test. next takes the last started
 * intent, checks its class and builds that screen, so each hop goes where the app itself asked.
 * row and homeRow wait for a list row carrying a text before returning it.
 */
package com.galdarix.healthywater.ui.old

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.bean.AdInfo
import com.galdarix.healthywater.data.bean.CityTds
import com.galdarix.healthywater.data.bean.DeviceInfo
import com.galdarix.healthywater.data.bean.WaterTds
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.screenTexts
import com.galdarix.healthywater.ui.FirstActivity
import com.galdarix.healthywater.ui.GuideActivity
import com.galdarix.healthywater.ui.WebActivity
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.control.ControlDeviceActivity
import com.galdarix.healthywater.ui.control.SettingSmartPurifierActivity
import com.galdarix.healthywater.ui.device.detail.DeviceRig
import com.galdarix.healthywater.ui.home.AlertDialogActivity
import com.galdarix.healthywater.ui.home.HomeActivity
import com.galdarix.healthywater.ui.home.WaterAdAdapter
import com.galdarix.healthywater.ui.home.WaterQualityActivity
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import com.galdarix.healthywater.ui.user.DeviceManagerActivity
import com.galdarix.uhome.uhdevice.SdkManager
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.user.center.api.TokenManager
import com.galdarix.user.center.model.AccessToken
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.BackendStandIn
import standin.DeviceStandIn
import java.time.Duration

/** The older version's home group screens open as their callers start them and show their content. */
@RunWith(RobolectricTestRunner::class)
class HomeGroupTest {
    @Test
    fun waterQualityShowsTheCityRankingAndTheAds() {
        val backend = BackendStandIn.start()
        signIn(backend, "13800000401", "Water")
        backend.addRotation("https://water.example/ad.png", "https://water.example/ad", 1, 7)
        val ranking = arrayListOf(CityTds("Lakeside", 100), CityTds("Hilltown", 200))
        // 120 is the value expected in tv_tds and "Drink it" the text on btn_opt. The ranking
        // supplies the city rows.
        val waterTds = WaterTds("Station", 120, "Drink it", "3", "0.2", ranking)
        // As HomeFragment starts it: the nearby water quality, and the header's location and weather.
        val intent = Intent(RuntimeEnvironment.getApplication(), WaterQualityActivity::class.java)
            .putExtra("waterTds", waterTds).putExtra("city", "Hilltown").putExtra("weather", "Sunny")
        // The city extra matches the second ranking entry, which the screen then labels my_city.
        val screen = Robolectric.buildActivity(WaterQualityActivity::class.java, intent).setup().visible().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_tds)!!
        // The backend is shared by all tests: this ad is the one among the others it serves.
        fun ads() = (list.findViewById<RecyclerView>(R.id.recyclerViewAd)?.adapter as WaterAdAdapter?)?.data.orEmpty()
        awaitUntil { ads().any { (it as AdInfo).picLinkUrl == "https://water.example/ad" } }
        // The position of this test's ad among the others, needed to scroll to it.
        val ours = ads().indexOfFirst { (it as AdInfo).picLinkUrl == "https://water.example/ad" }

        assertEquals("120", screen.findViewById<TextView>(R.id.tv_tds)!!.text.toString())
        assertEquals("Drink it", screen.findViewById<TextView>(R.id.btn_opt)!!.text.toString())
        // The two ranking rows are read at positions 1 and 2; position 0 is not a city row.
        val names = (1..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_name)!!.text.toString() }
        // The user's own city reads "My city".
        assertEquals(listOf("Lakeside", screen.getString(R.string.my_city)), names)

        val ads = list.findViewById<RecyclerView>(R.id.recyclerViewAd)!!
        // The ad list is scrolled to this test's ad and its row is awaited before the tap.
        ads.scrollToPosition(ours)
        awaitUntil { ads.findViewHolderForAdapterPosition(ours) != null }
        tap(ads.findViewHolderForAdapterPosition(ours)!!.itemView)
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The ad's link is passed to WebActivity under key_web_url.
        assertEquals("https://water.example/ad", web.getStringExtra("key_web_url"))
    }

    /** A login (UserConstant and the user centre's token, as a login leaves them) whose user has a purifier online. */
    private fun userWithPurifier(phone: String, mac: String): String {
        // Later calls to start in this class reach the same backend and the data set here.
        val backend = BackendStandIn.start()
        val userId = signIn(backend, phone, "Home")
        // Gson's fromJson reads this lenient form with unquoted keys and single quotes. Both
        // tokens reuse UserConstant.accessToken, which signIn has set.
        TokenManager.getInstance().saveUserToken(Gson().fromJson("{access_token:'${UserConstant.accessToken}'," +
            "uhome_access_token:'${UserConstant.accessToken}',uhome_user_id:'$userId'}", AccessToken::class.java))
        // DeviceRig.PURIFIER is the device type given to both the backend and the device.
        backend.addDevice(userId, mac, mac, "Hall purifier", DeviceRig.PURIFIER)
        // purifiedTDS 15 is what the home row and the control screen are awaited for. rawTDS 230
        // fills device_in_tds, and operationMode "0" is the state whose label the first test
        // expects.
        DeviceStandIn.add(mac, DeviceRig.PURIFIER, mapOf("operationMode" to "0", "purifiedTDS" to "15", "rawTDS" to "230", "flushStatus" to "true"))
        // Blocks until the device SDK reports that it has started.
        DeviceRig.waitFor("sdk start") { SdkManager().isSdkStarted() }
        // a gateway session left by an earlier user ends, as at a logout
        var disconnected = false
        // Success and error both count as done, so a disconnect that fails does not hang the wait.
        UHDeviceManager.getInstance().disconnectFromGateway().subscribe({ disconnected = true }, { disconnected = true })
        DeviceRig.waitFor("gateway disconnect") { disconnected }
        return userId
    }

    private fun <A : Activity> next(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        // The screen is made visible so its lists lay out rows.
        return Robolectric.buildActivity(cls, intent).setup().visible().get()
    }

    /** The list's row that shows the text, once the list has it. */
    private fun row(list: RecyclerView, text: String): View {
        // Only attached children are searched, so a row scrolled out of view is not found.
        awaitUntil { (0 until list.childCount).any { text in screenTexts(list.getChildAt(it)) } }
        // If several rows carry the text, the first attached one is returned.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { text in screenTexts(it) }
    }

    private fun homeRow(home: HomeActivity, text: String) = row(home.findViewById(R.id.recyclerView)!!, text)

    private fun home(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java)).setup().visible().get()

    /** The purifier's control screen, opened from its home row once it reports its state. */
    private fun control(): ControlDeviceActivity {
        val home = home()
        // Waits for the purified TDS 15 in the row, a sign that the purifier's state has arrived
        // before the control screen opens.
        awaitUntil { homeRow(home, "Hall purifier").let { "15" in screenTexts(it) } }
        tap(homeRow(home, "Hall purifier").findViewById(R.id.device_item_layout)!!)
        return next(home, ControlDeviceActivity::class.java)
    }

    @Test
    fun firstStartShowsTheGuide_thenHomeListsTheUsersDeviceWithStateAndTds() {
        userWithPurifier("13800000411", "0007A8CC0411")
        val app = RuntimeEnvironment.getApplication()
        val first = Robolectric.buildActivity(FirstActivity::class.java, Intent(app, FirstActivity::class.java)).setup().get()
        // idleFor moves the main looper's clock three seconds ahead, running the delayed start-up
        // work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val guide = next(first, GuideActivity::class.java)
        // Page 2 is the third page, the one holding the go-home button.
        guide.findViewById<android.support.v4.view.ViewPager>(R.id.container)!!.currentItem = 2
        // idle runs the work the page change posted, so the button is shown.
        shadowOf(Looper.getMainLooper()).idle()
        val goHome = ArrayList<View>()
        guide.window.decorView.findViewsWithText(goHome, guide.getString(R.string.guide_go_to_home), View.FIND_VIEWS_WITH_TEXT)
        tap(goHome.single { it.isShown })
        val home = next(guide, HomeActivity::class.java)

        val row = homeRow(home, "Hall purifier")
        // The row can show before the device's state arrives, so the TDS is awaited.
        awaitUntil { "15" in screenTexts(row) }
        assertTrue(screenTexts(row).contains("待机"))
        // device_in_tds is formatted with 230, the raw TDS.
        assertTrue(screenTexts(row).contains(home.getString(R.string.device_in_tds, 230)))

        // the guide is shown once: the next start goes home
        val again = Robolectric.buildActivity(FirstActivity::class.java, Intent(app, FirstActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Once the guide has been seen, a second start goes straight to HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)

        // an alarm of the purifier opens the alarm dialog, which says what the alarm is
        DeviceStandIn.raiseAlarm("0007A8CC0411", "leakAlarm", "1")
        var opened: Intent? = null
        // Each poll takes recorded starts until one is for AlertDialogActivity. generateSequence
        // stops at the first null, so other starts are passed over.
        awaitUntil { opened = generateSequence { shadowOf(app).nextStartedActivity }
            .firstOrNull { it.component?.className == AlertDialogActivity::class.java.name }; opened != null }
        val alarm = Robolectric.buildActivity(AlertDialogActivity::class.java, opened).setup()
        assertEquals("漏水报警", alarm.get().findViewById<TextView>(R.id.content)!!.text.toString())
        // This controller is not in any list torn down after tests, so it is destroyed here.
        alarm.pause().stop().destroy()
    }

    @Test
    fun aFlushFromTheControlScreenReachesThePurifier_andTheAnswerShows() {
        val mac = "0007A8CC0412"
        userWithPurifier("13800000412", mac)
        val control = control()
        // The control screen opens already showing the purified TDS.
        assertTrue(screenTexts(control.window.decorView).contains("15"))
        // the purifier's last flush is over (it tells nobody); the flush button asks for another
        DeviceStandIn.get(mac).attrs["flushStatus"] = "false"
        tap(control.findViewById(R.id.ibtn_rinse)!!)
        // The control_result_success toast appears once the purifier answers the flush command.
        awaitUntil { ShadowToast.getTextOfLatestToast() == control.getString(R.string.control_result_success) }
        // flushStatus back at "true" shows that the command changed the device's own state.
        assertEquals("true", DeviceStandIn.get(mac).attrs["flushStatus"])
    }

    @Test
    fun theSettingsScreenRenamesThePurifierAndMovesItsCity_theNextListShowsBoth() {
        val mac = "0007A8CC0413"
        userWithPurifier("13800000413", mac)
        val control = control()
        // right_icon on the control screen starts the settings screen.
        tap(control.findViewById(R.id.right_icon)!!)
        val settings = next(control, SettingSmartPurifierActivity::class.java)
        // A tap on the field opens an AlertDialog whose EditText findEdit locates, and the
        // positive button commits the edit. The toast is reset afterwards, so the next edit's wait
        // cannot be met by this toast.
        fun edit(field: Int, text: String) {
            tap(settings.findViewById(field)!!)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            findEdit(dialog.findViewById<ViewGroup>(android.R.id.content)!!)!!.setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            awaitUntil { ShadowToast.getTextOfLatestToast() == settings.getString(R.string.commit_ok) }
            ShadowToast.reset()
        }
        edit(R.id.tv_name, "Kitchen purifier")
        edit(R.id.tv_city, "Lakeside")

        var listed: DeviceInfo? = null
        // Reads the device list straight from the older client's apiService. single fails unless
        // exactly one device is listed.
        DataManager.getInstance().apiService.myDevices.subscribe { listed = it.deviceinfos!!.single() }
        awaitUntil { listed != null }
        assertEquals("Kitchen purifier", listed!!.deviceName)
        assertEquals("Lakeside", listed!!.property!!.cityName)
    }

    @Test
    fun theDrawersDeviceManagerUnbindsThePurifier() {
        val userId = userWithPurifier("13800000414", "0007A8CC0414")
        // Registers model M414 for the purifier's type; the manager's row is expected to show it.
        BackendStandIn.start().addMachineType("MC-414", DeviceRig.PURIFIER, "M414")
        val home = home()
        // Called for its wait: home must list the purifier before the drawer is used.
        homeRow(home, "Hall purifier")
        // false opens the drawer without animation.
        home.findViewById<DrawerLayout>(R.id.drawer_layout)!!.openDrawer(Gravity.START, false)
        // The drawer's options list is searched like any other list for the device manager entry.
        tap(row(home.findViewById(R.id.center_option)!!, home.getString(R.string.user_device_manager)))
        val manager = next(home, DeviceManagerActivity::class.java)
        val rows = manager.findViewById<RecyclerView>(R.id.recyclerView)!!
        // the row names the purifier's model, that of its type
        assertTrue(manager.getString(R.string.manager_device_type, "M414") in screenTexts(row(rows, "Hall purifier")))
        // right_menu_2 asks to unbind, and a confirmation dialog follows.
        tap(row(rows, "Hall purifier").findViewById(R.id.right_menu_2)!!)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // Polls until no attached row names the purifier.
        awaitUntil { (0 until rows.childCount).none { "Hall purifier" in screenTexts(rows.getChildAt(it)) } }
        // The unbind also left the backend with no devices for this user.
        assertTrue(BackendStandIn.start().devicesOf(userId).isEmpty())
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null if there is none.
     */
    private fun findEdit(group: ViewGroup): EditText? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is EditText) return child
            if (child is ViewGroup) findEdit(child)?.let { return it }
        }
        return null
    }
}
