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
    fun anObserverThatSubscribesAfterAPostGetsIt() {
        // The login screen posts "key_bus_login" before the device list, behind it, observes again.
        LiveEventBus.get().with("key_bus_login", Boolean::class.java).postValue(true)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val received = mutableListOf<Boolean?>()
        LiveEventBus.get().with("key_bus_login", Boolean::class.java).observe(activity, Observer { received += it })
        assertEquals(listOf<Boolean?>(true), received)
    }
}
