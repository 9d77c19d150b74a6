/*
 * Holds a user's profile; every property defaults to null, so an instance can be built empty or
 * from any subset.
 */
package com.galdarix.healthywater.data.bean

/**
 * Age is the only numeric field; status and both times stay raw strings.
 */
data class UserInfo(
    var userId: String? = null,
    var registerId: String? = null,
    var nickName: String? = null,
    var realName: String? = null,
    var age: Int? = null,
    var province: String? = null,
    var city: String? = null,
    var area: String? = null,
    var headImgUrl: String? = null,
    var gender: String? = null,
    var usersPersons: String? = null,
    var phone: String? = null,
    var status: String? = null,
    var createTime: String? = null,
    var updateTime: String? = null
)
