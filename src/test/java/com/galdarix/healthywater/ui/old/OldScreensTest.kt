package com.galdarix.healthywater.ui.old

import android.app.Activity
import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.WebActivity
import com.galdarix.healthywater.ui.home.AlertDialogActivity
import com.galdarix.healthywater.ui.user.WaterQueryWebActivity
import com.galdarix.healthywater.ui.user.WaterWeeklyReportWebActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The older version's screens open as their callers start them and show their content. */
@RunWith(RobolectricTestRunner::class)
class OldScreensTest {
    private fun <T : Activity> start(cls: Class<T>, vararg extras: Pair<String, String>): T {
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(cls, intent).setup().visible().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun webPagesShowTheirTitleAndLoadTheirPage() {
        for (cls in listOf(WebActivity::class.java, WaterQueryWebActivity::class.java, WaterWeeklyReportWebActivity::class.java)) {
            val page = start(cls, "key_web_url" to "https://water.example/report", "key_web_title" to "Report")
            assertEquals("Report", page.text(R.id.action_title))
            assertEquals("https://water.example/report", shadowOf(page.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        }
    }

    @Test
    fun alarmDialogShowsItsTitle() {
        val dialog = start(AlertDialogActivity::class.java, "deviceId" to "VFFFFFFFF9")
        assertEquals(dialog.getString(R.string.device_alarm_dialog_title), dialog.text(R.id.tv_title))
    }
}
