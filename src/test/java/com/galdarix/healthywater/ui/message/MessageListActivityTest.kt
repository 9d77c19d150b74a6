/*
 * Runs MessageListActivity against messages seeded per user in BackendStandIn. The first test taps
 * a row, which opens the detail screen and marks the message read; it then deletes the other
 * message and checks the backend. The second test uses pull, which feeds the activity a synthetic
 * drag, to refresh and to page. The list holds pages of ten, and a pull up loads more only once
 * the list cannot scroll further down.
 */
package com.galdarix.healthywater.ui.message

import android.app.Activity
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.awaitUntil
import com.galdarix.healthywater.ui.signIn
import com.galdarix.healthywater.ui.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.BackendStandIn

@RunWith(RobolectricTestRunner::class)
class MessageListActivityTest {
    @Test
    fun listsTheMessages_aTapReadsOneAndOpensIt_deleteRemovesOne() {
        val backend = BackendStandIn.start()
        val userId = signIn(backend, "13800000102", "Li")
        backend.addMessage(userId, 1, "Change the filter", "The PP filter is used up")
        backend.addMessage(userId, 3, "Open day", "Come and visit")
        // visible() attaches the window, so rows get laid out and view holders exist.
        val activity = Robolectric.buildActivity(MessageListActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        // Both the count and a bound holder for the first row are needed before the tap.
        awaitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }

        // R.id.main is the part of the row that opens the message, apart from its delete button.
        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.main)!!)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, opened.component!!.className)
        // A status of 1 on the backend is what the read leaves. It is polled because the call
        // finishes asynchronously.
        awaitUntil { backend.messagesOf(userId)[0].get("status").asInt == 1 }

        // The second row may not be bound yet, so the list is scrolled to it first.
        list.scrollToPosition(1)
        awaitUntil { list.findViewHolderForAdapterPosition(1) != null }
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_button)!!)
        awaitUntil { list.adapter!!.itemCount == 1 }
        // The message left is the first one added, which shows that the delete reached the second.
        assertEquals("Change the filter", backend.messagesOf(userId).single().get("title").asString)
    }

    /** A finger dragged [dy] pixels down (up when negative) across the middle of [view], then lifted. */
    private fun pull(activity: Activity, view: View, dy: Int) {
        // getLocationInWindow fills the x and then the y of the view's top-left corner.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        // Starting half of dy above the centre centres the gesture. For dy 300 the finger runs
        // from centre minus 150 to centre plus 150.
        val y = at[1] + view.height / 2f - dy / 2f
        val down = SystemClock.uptimeMillis()
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Ten moves 16 ms apart, each a tenth of dy further. With dy 300 the finger goes 30 pixels
        // lower at each step.
        for (step in 1..10) activity.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, MotionEvent.ACTION_MOVE, x, y + dy * step / 10f, 0))
        // The finger lifts at y + dy, 200 ms after it went down.
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x, y + dy, 0))
    }

    @Test
    fun pullingDownRefreshes_pullingUpLoadsTheNextPageOnlyAtTheEnd() {
        val backend = BackendStandIn.start()
        val userId = signIn(backend, "13800000103", "Zhou")
        for (n in 1..3) backend.addMessage(userId, 1, "Notice $n", "text")
        val activity = Robolectric.buildActivity(MessageListActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        awaitUntil { list.adapter!!.itemCount == 3 }

        // These messages are added after the first load, so they appear only after a refresh.
        for (n in 4..12) backend.addMessage(userId, 1, "Notice $n", "text")
        // A downward pull at the top of the list refreshes it.
        pull(activity, list, 300)
        // Twelve messages are stored, but after the refresh only the first page of 10 is listed.
        awaitUntil { list.adapter!!.itemCount == 10 && list.childCount > 0 }

        // mid-list a pull up only scrolls; at the end it asks for the second page
        pull(activity, list, -300)
        // Mid-list, the upward drag only scrolls the content: the list can now scroll back up, and
        // the count stays 10.
        awaitUntil { list.canScrollVertically(-1) }
        assertEquals(10, list.adapter!!.itemCount)
        // Each poll scrolls by one list height, until the list can no longer scroll down and its
        // last row is showing.
        awaitUntil { list.scrollBy(0, list.height); !list.canScrollVertically(1) }
        pull(activity, list, -300)
        // The pull at the end brings in the remaining two messages.
        awaitUntil { list.adapter!!.itemCount == 12 }
    }
}
