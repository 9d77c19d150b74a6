/*
 * Holds two integer readings that start at zero until set.
 */
package com.galdarix.healthywater.data.device

/**
 * 前置过滤器设备数据: the attributes the pre-filter reports, by name.
 */
class PreFilterData {
    var runningMode = 0
    var rawTDS = 0
}
