package com.galdarix.healthywater.data.bean

/** A device's location as the device API stores it: the city and the community where it stands (set in the SmartLink wizard's last step). */
class Location(var cityName: String? = null, var communityName: String? = null)
