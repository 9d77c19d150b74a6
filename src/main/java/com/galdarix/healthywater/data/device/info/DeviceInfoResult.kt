package com.galdarix.healthywater.data.device.info

import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity

/**
 * The device types that can be added, with their help and configuration steps: the tabs, the
 * types in each tab (by tabId), and the version of this list.
 */
data class DeviceInfoResult(
    var version: String? = null,
    var tabs: List<DeviceTypeTabEntity>? = null,
    var types: List<DeviceTypeEntity>? = null
)
