/*
 * Defines the Room database holding the region, device type and device type tab tables, and
 * registers converters for list and map columns. It exposes one DAO per table, and Room generates
 * their implementations.
 */
package com.galdarix.healthywater.room

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity
import com.galdarix.healthywater.data.entity.RegionEntity
import com.galdarix.healthywater.room.converter.FilterMapConverter
import com.galdarix.healthywater.room.converter.StringToListConverter

//表数据结构数据库版本号的，上升版本号需要写升级干本代码让数据结构一起更新
@Database(entities = [RegionEntity::class, DeviceTypeEntity::class, DeviceTypeTabEntity::class], version = 3, exportSchema = false)
//声明自定义类型的转换器
@TypeConverters(StringToListConverter::class, FilterMapConverter::class)
abstract class HealthyDatabase : RoomDatabase() {
    /**
     * Each accessor returns the DAO for a single table.
     */
    abstract fun regionDao(): RegionDao
    abstract fun deviceTypeDao(): IDeviceTypeDao
    abstract fun deviceTypeTabDao(): IDeviceTypeTabDao
}
