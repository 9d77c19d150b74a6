package com.galdarix.healthywater.data.entity

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey
import com.galdarix.healthywater.data.device.info.FilterMap

/** A device type that can be added, with its help images and configuration steps; table `device_type`. */
@Entity(tableName = "device_type")
data class DeviceTypeEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "tab_id") var tabId: Int? = null,
    @ColumnInfo(name = "brand_id") var brandId: String? = null,
    @ColumnInfo(name = "brand_name") var brandName: String? = null,
    @ColumnInfo(name = "config_imgs") var configImgs: List<String>? = null,
    @ColumnInfo(name = "config_steps") var configSteps: List<String>? = null,
    @ColumnInfo(name = "device_img") var deviceImg: String? = null,
    var fcode: String? = null,
    var fcodes: List<String>? = null,
    @ColumnInfo(name = "filter_map") var filterMap: List<FilterMap>? = null,
    @ColumnInfo(name = "model_type") var modelType: String? = null,
    var name: String? = null,
    @ColumnInfo(name = "uplus_id") var uplusId: String? = null
)
