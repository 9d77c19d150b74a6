package com.galdarix.healthywater.data.bean

/** Answer of the older stack's RegionInfo endpoints; no caller reads a field of it. */
class RegionInfo
