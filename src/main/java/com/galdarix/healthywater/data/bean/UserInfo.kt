package com.galdarix.healthywater.data.bean

/**
 * Every field may be null; age is the only numeric one, and createTime and updateTime stay plain
 * strings.
 */
data class UserInfo(
    var userId: String?,
    var registerId: String?,
    var nickName: String?,
    var realName: String?,
    var age: Int?,
    var province: String?,
    var city: String?,
    var area: String?,
    var headImgUrl: String?,
    var gender: String?,
    var phone: String?,
    var status: String?,
    var createTime: String?,
    var updateTime: String?
)
