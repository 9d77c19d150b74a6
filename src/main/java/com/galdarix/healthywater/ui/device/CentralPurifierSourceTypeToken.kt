package com.galdarix.healthywater.ui.device

import com.google.gson.reflect.TypeToken
import com.galdarix.healthywater.device.DeviceSourceData

/**
 * 用于获取JSON中的DeviceSourceData
 *
 */
class CentralPurifierSourceTypeToken : TypeToken<DeviceSourceData>()
