package com.galdarix.healthywater.data.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/** The cached region list (JSON) and its version; table `region`. */
@Entity(tableName = "region")
data class RegionEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var version: Long? = null,
    var regions: String? = null
)
