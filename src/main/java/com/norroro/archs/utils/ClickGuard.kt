/*
 * Static check, callable from Java, that inverts DoubleUtils.isFastDoubleClick.
 */
package com.norroro.archs.utils

/**
 * Lets a click through unless it comes within DoubleUtils' window of the last accepted one.
 */
object ClickGuard {

    @JvmStatic
    fun allow(): Boolean = !DoubleUtils.isFastDoubleClick
}
