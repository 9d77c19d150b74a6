package com.galdarix.healthywater.ui.message

import android.support.v7.widget.RecyclerView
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
        val activity = Robolectric.buildActivity(MessageListActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        awaitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }

        tap(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.main)!!)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(MessageDetailActivity::class.java.name, opened.component!!.className)
        awaitUntil { backend.messagesOf(userId)[0].get("status").asInt == 1 }

        list.scrollToPosition(1)
        awaitUntil { list.findViewHolderForAdapterPosition(1) != null }
        tap(list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.delete_button)!!)
        awaitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("Change the filter", backend.messagesOf(userId).single().get("title").asString)
    }
}
