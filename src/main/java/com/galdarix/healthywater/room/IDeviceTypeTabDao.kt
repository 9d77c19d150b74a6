/*
 * Declares Room queries for device type tabs, offering both one-shot reads and a stream that
 * tracks the table.
 */
package com.galdarix.healthywater.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query

import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity

import io.reactivex.Flowable

@Dao
interface IDeviceTypeTabDao {

    @Query("SELECT * FROM device_type_tab ORDER BY id DESC")
    fun loadAll(): List<DeviceTypeTabEntity>

    /**
     * Room runs the query again and emits a fresh list after each write to device_type_tab.
     */
    @Query("SELECT * FROM device_type_tab ORDER BY id DESC")
    fun loadAllToFlowable(): Flowable<List<DeviceTypeTabEntity>>

    @Query("SELECT * FROM device_type_tab WHERE id = :id")
    fun loadById(id: String): DeviceTypeTabEntity

    @Insert
    fun insertData(entity: List<DeviceTypeTabEntity>)

    @Query("DELETE FROM device_type_tab")
    fun deleteAll()

}
