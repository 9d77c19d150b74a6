/*
 * Keeps one process-wide map from keys to LiveData channels that are created on first use. Each
 * channel counts its writes, and a new observer ignores every value up to the count it saw when it
 * subscribed.
 */
package com.norroro.archs.bus

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

/**
 * The app's event bus: one MutableLiveData per key. An observer gets the values posted after it
 * subscribed (also while its screen waits behind another), not one posted before.
 */
class LiveEventBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { BusLiveData() } as MutableLiveData<T>

    private class BusLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        override fun setValue(value: T?) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
            // Example: after two posts, version is 2, so the value LiveData replays on start is
            // dropped and only the third post, version 3, reaches the observer.
            val since = version
            super.observe(owner, Observer { if (version > since) observer.onChanged(it) })
        }
    }

    companion object {
        private val INSTANCE = LiveEventBus()

        @JvmStatic
        fun get(): LiveEventBus = INSTANCE
    }
}
