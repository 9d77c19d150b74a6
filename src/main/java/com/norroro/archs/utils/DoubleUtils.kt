/*
 * Click debounce shared by all callers through one static timestamp.
 */
package com.norroro.archs.utils

class DoubleUtils {

    companion object {
        private var lastClickTime: Long = 0
        private val TIME = (800).toLong()

        val isFastDoubleClick: Boolean
            get() {
                val time = System.currentTimeMillis()
                val timeD = time - lastClickTime
                // Only accepted clicks reset the window: for clicks at t, t+500 and t+900, the
                // second is rejected and the third is accepted because 900 ≥ 800.
                if (timeD < TIME) {
                    return true
                }
                lastClickTime = time
                return false
            }
    }
}
