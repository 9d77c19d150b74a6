/*
 * Drives MainActivity through Robolectric as the launcher starts it, against a BackendStandIn and
 * SignInStandIn seeded in each test. The helpers walk the window's view tree: shows matches text
 * anywhere in the window, lists gathers RecyclerViews so they can be scrolled, and selectTab taps
 * a tab by its label resource. The first test goes from the logged-out tabs into LoginActivity and
 * back, then checks what each tab shows for the logged-in user. The second checks the permission
 * request when only location is granted. Every screen that launch opens is recorded in launched
 * and destroyed after each test, so no screen outlives its test.
 */
package com.galdarix.healthywater.ui.main

import android.Manifest
import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.galdarix.healthywater.R
import com.galdarix.healthywater.launch
import com.galdarix.healthywater.launched
import com.galdarix.healthywater.screenTexts
import com.galdarix.healthywater.settle
import com.galdarix.healthywater.tabView
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.login.LoginActivity
import com.galdarix.healthywater.ui.tap
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn
import standin.SignInStandIn

/** The start as the host runs it: the launcher intent opens MainActivity with its three tabs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * True when the text is among screenTexts of the whole decor view, so a match in any tab's
     * views in the tree counts.
     */
    private fun Activity.shows(text: String) = screenTexts(window.decorView).contains(text)

    /** Other tests' articles come first in the stand-in: scroll the visible lists to their end. */
    private fun Activity.lastArticleShown() = lists(window.decorView).filter { it.isShown }
        .forEach { it.scrollToPosition((it.adapter?.itemCount ?: 1) - 1) }

    /**
     * Depth-first walk of the view tree. A RecyclerView is returned without looking inside it, so
     * a list nested in a list's rows is not collected.
     */
    private fun lists(view: View): List<RecyclerView> = when (view) {
        is RecyclerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * name is a string resource id, which tabView resolves to that tab's view in this activity.
     */
    private fun Activity.selectTab(name: Int) = tap(tabView(this, name))

    /**
     * Pauses, stops and destroys every controller that launch recorded, then empties the list so
     * the next test starts with none.
     */
    @After
    fun closeScreens() = launched.apply { forEach { it.pause().stop().destroy() } }.clear()

    @Test
    fun theTabsShowVirtualDevices_thenTheUsersDevicesNameAndTheArticles() {
        val backend = BackendStandIn.start()
        backend.addArticle(961, 4, "Why flush the membrane", "<p>flush</p>")
        val signIn = SignInStandIn.start()
        // addAccount returns the user id, which the device added next is bound to.
        val userId = signIn.addAccount("13800000061", "water123")
        backend.addDevice(userId, "0007A8CC0061", "0007A8CC0061", "Hall purifier",
            "201461071080c01422046128c50de2000000d1e5f0ead08553d6fe058c8fec40")

        val main = launch()
        assertTrue(main is MainActivity)
        // Before login the device tab shows both virtual entries named here.
        awaitUntil { main.shows("净水器(虚拟体验)") && main.shows("中央净水器(虚拟体验)") }

        // logged out, the mine tab leads to the login; the user comes back to the tabs logged in
        main.selectTab(R.string.tab_mine)
        awaitUntil { main.shows(main.getString(R.string.mine_login_register)) }
        // The tap goes to the label's parent, the row that takes clicks. findViewWithText fails
        // unless exactly one shown view has the text.
        tap(main.window.decorView.findViewWithText(R.string.mine_login_register).parent as View)
        // nextStartedActivity takes the intent Robolectric recorded for the tap. Building
        // LoginActivity from it runs the login as the app asked for it.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, opened.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, opened).setup().get()
        login.findViewById<EditText>(R.id.et_id)!!.setText("13800000061")
        login.findViewById<EditText>(R.id.et_password)!!.setText("water123")
        tap(login.findViewById(R.id.btn_register_and_login)!!)
        awaitUntil { login.isFinishing }
        // main is paused and resumed by hand to stand for the return from the finished login. The
        // checks that follow rely on its resume showing the logged-in user.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(main); callActivityOnResume(main) }
        awaitUntil { main.shows("13800000061") && main.shows(main.getString(R.string.order_manager)) }
        assertFalse(main.shows(main.getString(R.string.mine_login_register)))

        main.selectTab(R.string.tab_device)
        awaitUntil { main.shows("Hall purifier") }
        // Once logged in, the device tab lists the user's bound device instead of the virtual
        // entries.
        assertTrue(!main.shows("净水器(虚拟体验)"))

        main.selectTab(R.string.tab_favor)
        // Each poll first scrolls the shown lists to their end, because articles added earlier
        // come first and this row would not be bound otherwise.
        awaitUntil { main.lastArticleShown(); main.shows("Why flush the membrane") }
        // After the switch to the favour tab, the mine tab's phone number is no longer among the
        // window's texts.
        assertEquals(false, main.shows("13800000061"))
    }

    @Test
    fun withOnlyLocationGranted_theStartAsksForTheRest() {
        BackendStandIn.start()
        // Only the two location permissions are granted, so the start must still request the
        // others, READ_PHONE_STATE among them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val main = launch()
        // lastRequestedPermission stays null until a request is made, so the safe-call chain is
        // compared with true.
        awaitUntil { shadowOf(main).lastRequestedPermission?.requestedPermissions?.contains(Manifest.permission.READ_PHONE_STATE) == true }
        awaitUntil { main.shows("净水器(虚拟体验)") }
        settle() // the tab's late answers arrive and are drawn before the next test sets up
    }

    /** The shown view with the word; its row is what a tap on it reaches. */
    private fun View.findViewWithText(text: Int): View =
        ArrayList<View>().also { findViewsWithText(it, context.getString(text), View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown }
}
