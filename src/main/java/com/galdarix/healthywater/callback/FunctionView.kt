/*
 * Declares a contract for views that expose one argument-free operation to trigger.
 */
package com.galdarix.healthywater.callback

interface FunctionView {
    fun performFunction()
}
