/*
 * Process-wide registry of cancel targets, so a single call from any photo screen closes the whole
 * photo flow.
 */
package com.norroro.archs.photos.observe

/**
 * Holds the open photo screens; cancel() finishes every one of them.
 */
class PhotoObserveManager private constructor() {

    private val observers = mutableListOf<ICancelObserve>()

    fun register(observe: ICancelObserve) {
        observers.add(observe)
    }

    fun unregister(observe: ICancelObserve) {
        observers.remove(observe)
    }

    fun cancel() {
        // Iterates over a copy, so a doCancel that unregisters does not break the loop.
        observers.toList().forEach { it.doCancel() }
    }

    companion object {
        private val INSTANCE = PhotoObserveManager()

        fun instance() = INSTANCE
    }
}
