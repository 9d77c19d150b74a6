package com.galdarix.healthywater.data

/** The water used today and in total, as the device page shows them. */
data class WaterStaticsBean(var dayStatics: String?, var totalStatics: String?)
