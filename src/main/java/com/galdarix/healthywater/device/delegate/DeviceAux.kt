package com.galdarix.healthywater.device.delegate

/**
 * Device display and configuration strings, and the model type (1 bath, 2 and 3 living) the device
 * list files a device under. Only isRemainDays is non-nullable.
 */
data class DeviceAux(
    val configScheme: String?,
    val deviceName: String?,
    val isRemainDays: Boolean,
    val drawCard: String?,
    val drawWifi: String?,
    val rawName: String?,
    val modelType: Int? = null,
)
