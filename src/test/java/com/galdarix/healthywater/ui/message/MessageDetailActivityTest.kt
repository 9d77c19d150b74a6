/*
 * Follows an opened push notification into MessageDetailActivity and on to CustomWebActivity.
 * TalkReceiver gets the notification-opened broadcast with a JSON extra whose type and msgId pick
 * the screen and the message. The message is seeded in the backend and given an activityUrl. On
 * the detail screen, the event text starts a web screen titled with the message's title. That
 * screen's back key walks back through the WebView history before it finishes.
 */
package com.galdarix.healthywater.ui.message

import android.content.Intent
import android.webkit.WebView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.receiver.TalkReceiver
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.web.CustomWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class MessageDetailActivityTest {
    @Test
    fun anOpenedEventNotificationShowsItsMessage_whoseTitleOpensTheEventPage_whereBackStepsBackFirst() {
        val backend = BackendStandIn.start()
        val userId = signIn(backend, "13800000103", "Zhao")
        backend.addMessage(userId, 3, "Open day", "Come and visit")
        // single fails unless the backend holds exactly one message for this user.
        val message = backend.messagesOf(userId).single()
        // Gives the message an activityUrl. The later tap on activity_text expects a web screen to
        // open.
        message.addProperty("activityUrl", "https://events.example/open-day")
        val app = RuntimeEnvironment.getApplication()
        // a notification without a type opens nothing
        TalkReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").putExtra("cn.jpush.android.EXTRA", "{}"))
        // The empty JSON object carries no type, and no activity start is recorded.
        assertNull(shadowOf(app).nextStartedActivity)
        // The type "3" matches the type the message was added with, and msgId is the id the
        // backend assigned to it.
        TalkReceiver().onReceive(app, Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
            .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"3\",\"msgId\":\"${message.get("id").asString}\"}"))

        val opened = shadowOf(app).nextStartedActivity
        // Building the screen from the recorded intent carries its extras, including which message
        // to load.
        val detail = Robolectric.buildActivity(MessageDetailActivity::class.java, opened).setup().get()
        awaitUntil { detail.findViewById<TextView>(R.id.title_text)!!.text.toString() == "Open day"
            && detail.findViewById<TextView>(R.id.activity_text)!! != null }

        detail.findViewById<TextView>(R.id.activity_text)!!.performClick()
        // The web screen is built from the intent that the tap on the detail screen recorded.
        val web = Robolectric.buildActivity(CustomWebActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        assertFalse(web.isFinishing)
        assertEquals("Open day", web.findViewById<TextView>(R.id.title_text)!!.text.toString())

        // a link followed on the event page: the back key returns to the event page, then closes the screen
        shadowOf(web.findViewById<WebView>(R.id.webView)!!).run {
            // Two history entries leave the WebView one step it can go back.
            pushEntryToHistory("https://events.example/open-day")
            pushEntryToHistory("https://events.example/open-day/map")
        }
        // The first back key goes back in the page history and leaves the screen open.
        web.onBackPressed()
        assertFalse(web.isFinishing)
        // With no earlier entry left, the second back key finishes the screen.
        web.onBackPressed()
        assertTrue(web.isFinishing)
    }
}
