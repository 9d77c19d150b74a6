package com.galdarix.healthywater.data

/** A product model of a brand, as the booking form lists them. */
data class ModelInfo(var id: String? = null, var modelName: String? = null, var brandId: String? = null)
