package com.galdarix.healthywater.data.bean

/** A filter-replacement booking; its fields are the request body's keys. */
class ReqReplaceFilter(
    val brand: String,
    val brandName: String,
    val modelName: String,
    val customerName: String,
    val phone: String,
    val address: String,
    val time: String
)
