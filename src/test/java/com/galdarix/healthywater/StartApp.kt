/*
 * Starts the app as a launcher would and prints what each tab shows, with no assertions. start
 * calls start on its two helpers, adding one article through the first, then launches the activity
 * named by the launcher intent. The top-level helpers are shared with other tests, and launch
 * records each controller in launched so those screens can be closed.
 */
package com.galdarix.healthywater

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.BackendStandIn
import standin.SignInStandIn
import java.time.Duration

/**
 * The start command (README): the stand-ins on loopback, HealthApplication from the manifest, then the
 * launcher intent, as the host starts the app; prints what each tab shows. Not a test of its own: run it
 * with `mvn -B -ntp test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        BackendStandIn.start().addArticle(1, 4, "Soft water at home", "<p>Salt keeps the resin working.</p>")
        SignInStandIn.start()
        val main = launch()
        println("application: ${RuntimeEnvironment.getApplication().javaClass.name}, screen: ${main.javaClass.name}")
        // Each click is followed by settle, so the tab's content has arrived before its texts are
        // read.
        for (tab in listOf(R.string.tab_device, R.string.tab_favor, R.string.tab_mine)) {
            tabView(main, tab).performClick()
            settle()
            println("---- ${main.getString(tab)} ----")
            screenTexts(main.window.decorView).forEach { println(it) }
        }
    }
}

/** The launched screens, for a test to close: a screen left open answers later tests' logins. */
val launched = mutableListOf<ActivityController<out Activity>>()

/** The launcher activity, started by the launcher intent of the app the manifest names. */
fun launch(): Activity {
    val app = RuntimeEnvironment.getApplication()
    // Both !! throw if the manifest gives the package no launcher activity.
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val main = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
    // The controller is recorded before setup, so a screen that fails in setup still appears in
    // launched; visible() makes isShown true for its views.
    return Robolectric.buildActivity(main, intent).also { launched += it }.setup().visible().get()
}

/** Lets the app's background answers arrive and the main looper draw them. */
fun settle() {
    // 40 rounds give 2000 ms of looper time (40 × 50) and 1000 ms of real sleep (40 × 25) for
    // other threads to post back.
    for (i in 0 until 40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(25)
    }
}

/** The texts the screen shows: every visible TextView that holds text, in layout order. */
fun screenTexts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
    else -> emptyList()
}

/** The tab bar's entry that shows the tab's name (the bar comes last in the layout). */
fun tabView(main: Activity, name: Int): View {
    val found = ArrayList<View>()
    main.window.decorView.findViewsWithText(found, main.getString(name), View.FIND_VIEWS_WITH_TEXT)
    // last() throws NoSuchElementException when no view shows the label.
    return found.last()
}
