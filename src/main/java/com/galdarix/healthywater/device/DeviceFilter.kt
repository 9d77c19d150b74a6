package com.galdarix.healthywater.device

/** One filter of a device as the old filter list shows it. */
class DeviceFilter(
    var code: String,
    var name: String,
    var remainingPercent: Int,
    var isWarning: Boolean,
    var isExpired: Boolean
)
