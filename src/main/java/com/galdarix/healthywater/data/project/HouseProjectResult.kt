package com.galdarix.healthywater.data.project

/** The projects (contracts) of a phone, after its SMS code was checked. */
data class HouseProjectResult(var projects: List<HouseProjectBean>? = null)
