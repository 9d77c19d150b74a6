/*
 * Declares a single-method functional interface for running an argument-free callback.
 */
package com.galdarix.healthywater.callback

fun interface Action {
    fun apply()
}
