package com.galdarix.healthywater.data

/** A reply that carries one flag: whether the request took effect. */
data class SingleBooleanResult(var result: Boolean = false)
