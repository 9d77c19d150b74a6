/*
 * With no separators only the joined text counts: appId ab with appKey c signs the same as appId a
 * with appKey bc.
 */
package com.galdarix.healthywater.utils

import java.security.MessageDigest

/**
 * Signs the user-centre init: the lowercase hex SHA-256 of appId, appKey, clientId, timestamp and
 * body joined in this order.
 */
object UserCenterSignUtil {
    fun getSign(appId: String, appKey: String, clientId: String, timestamp: String, body: String): String =
        MessageDigest.getInstance("SHA-256")
            .digest((appId + appKey + clientId + timestamp + body).toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
