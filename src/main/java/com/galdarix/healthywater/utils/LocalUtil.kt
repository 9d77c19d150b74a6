package com.galdarix.healthywater.utils

import android.content.Context

object LocalUtil {
    /** The language of the app's configuration, as a language tag ("zh-CN", "en-US"). */
    @JvmStatic
    fun getLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) "zh-CN" else locales[0].toLanguageTag()
    }

    /** Whether a new password is strong enough: 6 to 20 letters and digits, with both in it. */
    @JvmStatic
    fun regex(password: String): Boolean =
        password.matches(Regex("(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,20}"))
}
