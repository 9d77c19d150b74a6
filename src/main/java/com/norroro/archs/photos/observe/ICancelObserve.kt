/*
 * A photo screen that PhotoObserveManager.cancel can close through doCancel.
 */
package com.norroro.archs.photos.observe

interface ICancelObserve {
    fun doCancel()
}
