/*
 * Holds one device's MAC, owning user and mobile, city and community, model, and coordinates as
 * nullable strings.
 */
package com.galdarix.healthywater.data.bean

data class UserDeviceInfo(
    var mac: String?,
    var userId: String?,
    var mobile: String?,
    var cityId: String?,
    var cityName: String?,
    var communityName: String?,
    var modelName: String?,//型号
    var modelType: String?,//型号代码
    var longitude: String?,
    var latitude: String?
)
