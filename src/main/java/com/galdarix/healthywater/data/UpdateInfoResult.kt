package com.galdarix.healthywater.data

/** One profile field the user changed: its key and the value that was saved. */
data class UpdateInfoResult(val key: String, val value: String)
