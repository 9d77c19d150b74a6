package com.norroro.archs.bus

import android.arch.lifecycle.MutableLiveData

/**
 * The app's event bus: one MutableLiveData per key, so an observer also gets the last value posted
 * before it subscribed.
 */
class LiveEventBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    companion object {
        private val INSTANCE = LiveEventBus()

        @JvmStatic
        fun get(): LiveEventBus = INSTANCE
    }
}
