/*
 * Reads the configuration's first locale as a tag, and checks a password with one regular
 * expression: abc123 passes, while ABC123 fails for want of a lower-case letter.
 */
package com.galdarix.healthywater.utils

import android.content.Context

object LocalUtil {
    /** The language of the app's configuration, as a language tag ("zh-CN", "en-US"). */
    @JvmStatic
    fun getLanguage(context: Context): String {
        val locales = context.resources.configuration.locales
        return if (locales.isEmpty) "zh-CN" else locales[0].toLanguageTag()
    }

    /** A strong enough password: 6 to 20 characters with a lower-case letter and a digit. */
    @JvmStatic
    fun regex(password: String): Boolean = Regex("^(?=.*[a-z])(?=.*\\d).{6,20}$").matches(password)
}
