package com.galdarix.healthywater.data.device

/** The water used in one period (a day, a week, a month or a year) and its label. */
data class DateWaterStaticsBean(var value: Float, var date: String)
