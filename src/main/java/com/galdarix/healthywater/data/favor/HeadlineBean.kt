package com.galdarix.healthywater.data.favor

/** A headline category. */
data class HeadlineBean(var id: Int = 0, var name: String = "")
