/*
 * Checks under Robolectric how a Boolean channel of LiveEventBus delivers. An observer whose
 * activity is stopped gets a posted value once the activity resumes. An observer added afterwards
 * on a new activity gets nothing, so the last value is not replayed to late observers.
 */
package com.norroro.archs.bus

import android.arch.lifecycle.Observer
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveEventBusTest {

    @Test
    fun aSignUpReachesTheWaitingDetail_butNotTheNextEventsDetail() {
        val applied = LiveEventBus.get().with("key_bus_apply_active", Boolean::class.java)
        // The detail of the event, behind the sign-up form, gets the sign-up when it comes back.
        val first = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val firstReceived = mutableListOf<Boolean?>()
        applied.observe(first.get(), Observer { firstReceived += it })
        // Stopping the activity makes its observer inactive, so the value posted next has to wait
        // for the resume.
        first.pause().stop()
        applied.postValue(true)
        shadowOf(Looper.getMainLooper()).idle()
        first.start().resume()
        assertEquals(listOf<Boolean?>(true), firstReceived)
        // The detail of another event, opened later, starts from its own state.
        val next = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val nextReceived = mutableListOf<Boolean?>()
        applied.observe(next.get(), Observer { nextReceived += it })
        assertEquals(emptyList<Boolean?>(), nextReceived)
    }
}
