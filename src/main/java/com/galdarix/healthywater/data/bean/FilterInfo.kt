package com.galdarix.healthywater.data.bean

/**
 * 滤芯信息
 */
data class FilterInfo(var id: String?, var name: String?, var shortName: String?, var propertyCode: String?,var description :String?,var lifetime :String?, var url: String? = null)
