package com.galdarix.healthywater.ui.favor

/** The outcome of an event sign-up. */
data class ApplyActiveBean(var id: Int = 0, var result: Boolean = false)
