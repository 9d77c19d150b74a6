/*
 * Keeps one shared in-memory table from device-type tabs to their device-type lists. refreshData
 * replaces the whole table, and readers get either the whole map or one type found by its uplusId.
 * Callers reach it through obtainInstance.
 */
package com.galdarix.healthywater.global

import android.text.TextUtils
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity

class DeviceTypeCache private constructor() {
    private val typeMap = mutableMapOf<DeviceTypeTabEntity, List<DeviceTypeEntity>>()

    /**
     * 刷新数据
     */
    fun refreshData(map: Map<DeviceTypeTabEntity, List<DeviceTypeEntity>>) = typeMap.run {
        if (!isEmpty()) clear()
        putAll(map)
    }

    /**
     * Returns the backing map itself, not a copy, so a later refreshData changes what the caller
     * holds.
     */
    fun getDeviceTypes(): Map<DeviceTypeTabEntity, List<DeviceTypeEntity>> = typeMap

    /**
     * Walks every tab's list in map order and returns the first type whose uplusId equals typeId,
     * so a duplicate id in a later tab is never returned; null when the table is empty or nothing
     * matches.
     */
    fun getDeviceType(typeId: String): DeviceTypeEntity? {
        typeMap.values.forEach {
            it.forEach { type ->
                if (TextUtils.equals(typeId, type.uplusId)) {
                    return type
                }
            }
        }
        return null
    }

    /**
     * 单个模式单例写法
     */
    companion object {
        private var deviceCache: DeviceTypeCache? = null

        fun obtainInstance(): DeviceTypeCache {
            if (deviceCache == null) {
                synchronized(DeviceTypeCache::class.java) {
                    deviceCache = DeviceTypeCache()
                }
            }
            return deviceCache ?: throw Throwable("be failure to initialize the DeviceCache ")
        }
    }
}
