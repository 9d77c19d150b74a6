/*
 * Declares Room queries that read, bulk-insert and clear device type rows.
 */
package com.galdarix.healthywater.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

import com.galdarix.healthywater.data.entity.DeviceTypeEntity

@Dao
interface IDeviceTypeDao {

    @Query("SELECT * FROM device_type ORDER BY id DESC")
    fun loadAll(): List<DeviceTypeEntity>

    /**
     * Filters on the tab_id column, so typeId is matched against a tab id.
     */
    @Query("SELECT * FROM device_type WHERE tab_id = :typeId")
    fun loadByTypeId(typeId: Int): List<DeviceTypeEntity>

    /**
     * Room's default abort strategy makes a duplicate key fail the insert.
     */
    @Insert
    fun insertData(entity: List<DeviceTypeEntity>)

    @Query("DELETE FROM device_type")
    fun deleteAll()


}
