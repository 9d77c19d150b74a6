package com.galdarix.healthywater.device.delegate

/**
 * Device display and configuration strings. Only isRemainDays is non-nullable.
 */
data class DeviceAux(
    val configScheme: String?,
    val deviceName: String?,
    val isRemainDays: Boolean,
    val drawCard: String?,
    val drawWifi: String?,
    val rawName: String?,
)
