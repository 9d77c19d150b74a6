/*
 * Builds the signed URL in one pass. The timestamp is taken once and used both in the signed text
 * and in the query, so the mall can recompute the sign from the parameters it receives.
 */
package com.galdarix.healthywater.utils

import android.net.Uri
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.global.KeyConst
import java.security.MessageDigest

/**
 * The mall link that signs the user in by phone: the app's mall channel and union id, the phone
 * and a timestamp, signed with the mall key (hex SHA-256 of the four values and the key).
 */
object FilterMallUtils {

    fun getMallLoginUrl(phone: String, url: String): String {
        val timestamp = System.currentTimeMillis().toString()
        // The values are concatenated in a fixed order with no separators; the key goes into the
        // hash but never into the URL.
        val text = CustomConstant.MALL_CHANNEL_RRS + CustomConstant.MALL_UNION_ID + phone + timestamp + KeyConst.SECRET_KEY_RRS
        // Each of the 32 digest bytes becomes two lowercase hex digits, with -1 giving ff, for 64
        // characters in all.
        val sign = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { String.format("%02x", it) }
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("channel", CustomConstant.MALL_CHANNEL_RRS)
            .appendQueryParameter("unionId", CustomConstant.MALL_UNION_ID)
            .appendQueryParameter("mobile", phone)
            .appendQueryParameter("timestamp", timestamp)
            .appendQueryParameter("sign", sign)
            .build().toString()
    }
}
