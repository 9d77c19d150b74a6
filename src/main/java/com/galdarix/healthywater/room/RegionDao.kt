/*
 * Stores cached region lists by version in the region table; reads are Room Flowables, which emit
 * again whenever the table changes.
 */
package com.galdarix.healthywater.room

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.galdarix.healthywater.data.entity.RegionEntity
import io.reactivex.Flowable

@Dao
interface RegionDao {
    @Insert
    fun insert(region: RegionEntity)

    @Delete
    fun delete(region: RegionEntity)

    @Update
    fun update(region: RegionEntity)

    /**
     * Highest id first, so the most recently inserted row leads the list.
     */
    @Query("SELECT * FROM region ORDER BY id DESC")
    fun getAll(): Flowable<List<RegionEntity>>

    /**
     * If no row has that version, this Flowable emits nothing until one is written.
     */
    @Query("SELECT * FROM region WHERE version = :version")
    fun getRegionByVersion(version: Long): Flowable<RegionEntity>
}
