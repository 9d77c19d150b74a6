package com.galdarix.healthywater.data.bean

/** A device's location as the device API stores it; no caller reads or sets a field of it. */
class Location
