/*
 * Masks the middle digits of 11-character phone numbers.
 */
package com.galdarix.healthywater.utils

import android.text.TextUtils

class MathUtils {
    companion object {
        fun mobileEncrypt(mobile: String): String {
            // Only 11-character input is masked; replaceRange(3..6) swaps indices 3 to 6, so
            // 13812345678 becomes 138****5678.
            return if (TextUtils.isEmpty(mobile) or (mobile.length != 11)) {
                mobile
            } else mobile.replaceRange(3..6, "****")
        }
    }


}
