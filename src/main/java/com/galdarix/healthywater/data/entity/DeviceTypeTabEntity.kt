package com.galdarix.healthywater.data.entity

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/** A tab of the device-type list; table `device_type_tab`. Used as a map key. */
@Entity(tableName = "device_type_tab")
data class DeviceTypeTabEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var tab: String? = null,
    var index: Int = 0
)
