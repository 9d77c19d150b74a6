package com.galdarix.healthywater.data

/** The tokens and ids of a signed-in user, as the landed cache keeps them. */
data class LoginInfo(
    var accessToken: String = "",
    var userId: String = "",
    var phone: String = "",
    var uhomeAccessToken: String = "",
    var refreshToken: String = ""
)
