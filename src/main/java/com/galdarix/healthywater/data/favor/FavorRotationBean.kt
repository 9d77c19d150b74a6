package com.galdarix.healthywater.data.favor

/** A banner image: type 0 opens url, type 1 opens the event activityId. */
data class FavorRotationBean(var img: String? = null, var url: String? = null, var type: Int = 0, var activityId: Int = 0)
