/*
 * Opens the older screens one by one with the intents their callers would send and checks what
 * they show. start builds an activity from an explicit intent with string extras. scanIntoWizard
 * signs a user in, registers a machine type for the scanned code and hands the code to
 * ScannerActivity's CaptureFragment. It then builds SmartLinkActivity from the intent the scanner
 * leaves and waits for the device SDK. step waits until the wizard's fragment with a given tag is
 * visible, and configure walks the Wi-Fi and tips steps. Screens recorded in launched are
 * destroyed after every test.
 */
package com.galdarix.healthywater.ui.old

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.launch
import com.galdarix.healthywater.launched
import com.galdarix.healthywater.screenTexts
import com.galdarix.healthywater.ui.WebActivity
import com.galdarix.healthywater.ui.home.HomeActivity
import com.galdarix.user.center.api.TokenManager
import com.galdarix.user.center.model.AccessToken
import com.google.gson.Gson
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.bind.ScannerActivity
import com.galdarix.healthywater.ui.bind.SmartLinkActivity
import com.galdarix.healthywater.ui.control.FilterReplaceActivity
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import com.galdarix.healthywater.ui.user.FilterReplaceSuccessActivity
import com.galdarix.healthywater.ui.user.MyServiceActivity
import com.galdarix.healthywater.ui.user.SystemSettingActivity
import com.galdarix.healthywater.ui.user.WorkOrderDetailActivity
import com.galdarix.healthywater.ui.home.AlertDialogActivity
import com.galdarix.healthywater.ui.user.WaterQueryWebActivity
import com.galdarix.healthywater.ui.user.WaterWeeklyReportWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
import com.galdarix.healthywater.ui.device.detail.DeviceRig
import com.galdarix.uhome.uhdevice.SdkManager
import com.uuzuche.lib_zxing.activity.CaptureFragment

/** The older version's screens open as their callers start them and show their content. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    /**
     * Every extra is a string pair. The screen is made visible so its views lay out.
     */
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().visible().get()
    }

    /**
     * Reads a TextView's text by id and fails if the view is absent.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun webPagesShowTheirTitleAndLoadTheirPage() {
        // The three activities take the same key_web_url and key_web_title extras, and each must
        // show the title and load the page.
        for (cls in listOf(WebActivity::class.java, WaterQueryWebActivity::class.java, WaterWeeklyReportWebActivity::class.java)) {
            val page = start(cls, "key_web_url" to "https://water.example/report", "key_web_title" to "Report")
            assertEquals("Report", page.text(R.id.action_title))
            // The WebView shadow's lastLoadedUrl is the address the screen passed to loadUrl.
            assertEquals("https://water.example/report", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun alarmDialogShowsItsTitle() {
        val dialog = start(AlertDialogActivity::class.java, "deviceId" to "VFFFFFFFF9")
        // Only the title is checked for the alarm dialog opened with a deviceId.
        assertEquals(dialog.getString(R.string.device_alarm_dialog_title), dialog.text(R.id.tv_title))
    }

    @Test
    fun aFilterReplacementBookedFromMyServiceForAnotherContactIsListedAndOpensWithItsTime() {
        val backend = BackendStandIn.start()
        // the login reaches the older stack's client too
        signIn(backend, "13800000301", "Old")
        val service = start(MyServiceActivity::class.java)
        // right_text on the service screen starts FilterReplaceActivity.
        tap(service.findViewById(R.id.right_text)!!)
        val form = Robolectric.buildActivity(FilterReplaceActivity::class.java, shadowOf(service).nextStartedActivity).setup().visible().get()
        // sent empty, the form asks for its first field by name
        tap(form.findViewById(R.id.btn_submit)!!)
        // The empty form names its first missing field, the contact, in a toast.
        assertEquals("Please enter contact", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.tv_contact)!!.setText("Lin")
        form.findViewById<EditText>(R.id.tv_phone)!!.setText("13900000301")
        // The city has a trailing space, so the detail screen's "City Road 3" is the city and the
        // address joined directly.
        form.findViewById<EditText>(R.id.tv_city)!!.setText("City ")
        form.findViewById<EditText>(R.id.tv_address)!!.setText("Road 3")
        // tv_time opens a picker dialog, and its first button, found depth-first, confirms a time.
        tap(form.findViewById(R.id.tv_time)!!)
        val picker = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        tap(findButton(picker)!!)
        tap(form.findViewById(R.id.btn_submit)!!)
        // The form finishes once the booking is accepted.
        awaitUntil { form.isFinishing }

        val list = start(MyServiceActivity::class.java)
        val rows = list.findViewById<RecyclerView>(R.id.my_service_order)!!
        awaitUntil { rows.adapter!!.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        tap(rows.findViewHolderForAdapterPosition(0)!!.itemView)
        val detail = Robolectric.buildActivity(WorkOrderDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        // The whole address is shown in tv_address2, while tv_address1 stays empty.
        assertEquals("City Road 3", detail.text(R.id.tv_address2))
        assertEquals("", detail.text(R.id.tv_address1))
        // The appointment time matches the time the form showed.
        assertEquals(form.text(R.id.tv_time), detail.text(R.id.tv_appointment_time1))
        // The order number is used as the appointId for the success screen.
        val orderId = detail.text(R.id.tv_order_num1)

        val booked = start(FilterReplaceSuccessActivity::class.java, "appointId" to orderId)
        // Check order opens WorkOrderDetailActivity for that id, and the detail fills in once the
        // order loads.
        tap(booked.findViewById(R.id.tv_check_order)!!)
        val loaded = Robolectric.buildActivity(WorkOrderDetailActivity::class.java, shadowOf(booked).nextStartedActivity).setup().get()
        awaitUntil { loaded.text(R.id.tv_contact_phone) == "13900000301" }
        assertEquals("Lin", loaded.text(R.id.tv_contact1))
    }

    @Test
    fun settingsMarkANewerVersion() {
        // Version 9.0 with code 900 is served as newer than the app, so iv_update is expected to
        // appear.
        BackendStandIn.start().setAppVersion("9.0", "900", "https://water.example/app.apk")
        val settings = start(SystemSettingActivity::class.java)
        assertEquals(settings.getString(R.string.user_setting), settings.text(R.id.action_title))
        // The version check finishes asynchronously, so the badge is polled.
        awaitUntil { settings.findViewById<android.view.View>(R.id.iv_update)!!.visibility == android.view.View.VISIBLE }
    }

    /** A signed-in user scans a device code: the wizard opens at the Wi-Fi step, the device SDK up. */
    private fun scanIntoWizard(phone: String, code: String): Pair<SmartLinkActivity, String> {
        val backend = BackendStandIn.start()
        val userId = signIn(backend, phone, "Scan")
        // The scanned code is registered as a machine type with model M302, the name the device
        // lists show later.
        backend.addMachineType(code, DeviceRig.PURIFIER, "M302")
        val scanner = start(ScannerActivity::class.java)
        (scanner.supportFragmentManager.findFragmentById(R.id.container) as CaptureFragment).decoded(code)
        // The scanner finishes after decoding, leaving the wizard's intent behind.
        awaitUntil { scanner.isFinishing }
        val wizard = Robolectric.buildActivity(SmartLinkActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().visible().get()
        // The wizard opens at the choose_net step.
        assertEquals(wizard.getString(R.string.choose_net), wizard.text(R.id.action_title))
        awaitUntil { SdkManager().isSdkStarted() }
        return Pair(wizard, userId)
    }

    /** The view of the wizard's step once it shows. */
    private fun SmartLinkActivity.step(tag: String): android.view.View {
        // findFragmentByTag returns null until the fragment is added, so the poll waits for it to
        // be added and visible.
        awaitUntil { supportFragmentManager.findFragmentByTag(tag)?.isVisible == true }
        return supportFragmentManager.findFragmentByTag(tag)!!.view!!
    }

    /** The Wi-Fi's name and password, the tips, then SmartLink. */
    private fun SmartLinkActivity.configure() {
        val wifi = step("ChooseWifiFragment")
        wifi.findViewById<EditText>(R.id.wifi_name)!!.setText("home-wifi")
        wifi.findViewById<EditText>(R.id.wifi_password)!!.setText("secret12")
        tap(wifi.findViewById(R.id.next_button)!!)
        tap(step("ConfigTipaFragment").findViewById(R.id.next_button)!!)
    }

    @After
    fun closeScreens() = launched.apply { forEach { it.pause().stop().destroy() } }.clear()

    @Test
    fun aScannedDeviceCodeAddsTheDeviceThroughTheSmartLinkWizard() {
        // The device waits in configuration mode, so SmartLink finds it.
        DeviceStandIn.addInConfigMode("0007A8CC0302", DeviceRig.PURIFIER, mapOf("flushStatus" to "0"))
        val (wizard, userId) = scanIntoWizard("13800000302", "MC-302")
        // the user's device lists are open: the older home's and the device tab's
        TokenManager.getInstance().saveUserToken(Gson().fromJson("{access_token:'${UserConstant.accessToken}'," +
            "uhome_access_token:'${UserConstant.accessToken}',uhome_user_id:'$userId'}", AccessToken::class.java))
        // The home controller is added to launched so the teardown destroys it.
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(RuntimeEnvironment.getApplication(), HomeActivity::class.java))
            .also { launched += it }.setup().visible().get()
        val main = launch()
        // The device tab has loaded its list before the device is added.
        awaitUntil { "净水器(虚拟体验)" in screenTexts(main.window.decorView) }
        // Back from the Wi-Fi step returns to the device-type step.
        wizard.onBackPressed()
        assertEquals(wizard.getString(R.string.choose_device), wizard.text(R.id.action_title))
        val types = wizard.step("ChooseDeviceTypeFragment").findViewById<ListView>(R.id.type_list)!!
        // The single row is the one type registered for this code.
        awaitUntil { types.childCount == 1 }
        types.performItemClick(types.getChildAt(0), 0, 0)
        wizard.configure()

        // The success step leads on to the location step. Both open lists already show the new
        // device by its model.
        tap(wizard.step("ConfigSuccessFragment").findViewById(R.id.next_button)!!)
        awaitUntil { "M302" in screenTexts(home.window.decorView) && "M302" in screenTexts(main.window.decorView) }
        val location = wizard.step("ConfigLocationFragment")
        location.findViewById<EditText>(R.id.city_edit)!!.setText("Qingdao")
        location.findViewById<EditText>(R.id.community_edit)!!.setText("Sea View")
        // Saving the location finishes the wizard and stores the city on the backend's device.
        tap(location.findViewById(R.id.save_button)!!)
        awaitUntil { wizard.isFinishing }
        // single fails unless exactly one device is bound to the user.
        val bound = BackendStandIn.start().devicesOf(userId).single()
        assertEquals("0007A8CC0302", bound.get("deviceId").asString)
        assertEquals("Qingdao", bound.getAsJsonObject("location").get("cityName").asString)
    }

    @Test
    fun smartLinkThatNoDeviceAnswersEndsAtTheFailureStep() {
        // No device waits in configuration mode for this test, so SmartLink gets no answer.
        val (wizard, userId) = scanIntoWizard("13800000303", "MC-303")
        wizard.configure()
        // Called for its wait: the failure step must become visible.
        wizard.step("ConfigFailFragment")
        assertEquals(wizard.getString(R.string.config_fail), wizard.text(R.id.action_title))
        // A failed configuration binds nothing.
        assertTrue(BackendStandIn.start().devicesOf(userId).isEmpty())
    }

    /**
     * Depth-first search that returns the first Button in child order, or null if there is none.
     */
    private fun findButton(group: android.view.ViewGroup): Button? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is Button) return child
            if (child is android.view.ViewGroup) findButton(child)?.let { return it }
        }
        return null
    }
}
