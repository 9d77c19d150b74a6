package com.galdarix.healthywater.data.device.info

/** One filter of a device type: its name and the attribute codes of its life and reset. */
data class FilterMap(var name: String? = null, var lifeCode: String? = null, var resetCode: String? = null)
