/*
 * Static helpers for login-gated actions, the app version label, and cubic-metre and litre unit
 * strings read from the application's resources. The unit formatters build SpannableStrings whose
 * span offsets are counted from the unit text length.
 */
package com.galdarix.healthywater.global

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.SuperscriptSpan
import com.blankj.utilcode.util.AppUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.user.center.openapi.UserCenterApi

class CustomActions {
    companion object {

        /**
         * Runs the action only when an access token is present. With a null or empty token it
         * starts UserCenterApi authorization with an empty Intent, and the action is not run here.
         */
        fun performByLanded(context: Context, action: () -> Unit) {
            if (TextUtils.isEmpty(UserConstant.accessToken)) {
                UserCenterApi.authorize(context, Intent())
            } else {
                action.invoke()
            }
        }

        fun obtainAppVersion(): String {
            val version = StringBuilder()
            version.append(AppUtils.getAppVersionName())
            // For version name 1.2.0 and version code 12, the result is 1.2.0(12).
            version.append("(").append(AppUtils.getAppVersionCode()).append(")")
            return version.toString()
        }

        fun formatCubicMetre(textSize: Int): SpannableString {
            val unitCube: String = HealthApplication.instance.getString(R.string.unit_cubic_metre)
            val spannableString = SpannableString(unitCube)
            spannableString.setSpan(AbsoluteSizeSpan(textSize), 0, unitCube.length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Only the unit's last character is superscripted. For example, a 2-character unit
            // gets the size span over 0..2 and the superscript over 1..2.
            spannableString.setSpan(SuperscriptSpan(), unitCube.length - 1, unitCube.length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        fun formatCubicMetre(value: String,textSize: Int): SpannableString {
            val unitCube: String = HealthApplication.instance.getString(R.string.unit_cubic_metre)
            val spannableString = SpannableString(value + unitCube)
            // Only the unit is resized. For value 12.5 (4 characters) plus a 2-character unit, the
            // size span covers 4..6 and the superscript covers 5..6, so the number keeps its
            // default size.
            spannableString.setSpan(AbsoluteSizeSpan(textSize), (value + unitCube).length - unitCube.length, (value + unitCube).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(SuperscriptSpan(), (value + unitCube).length - 1, (value + unitCube).length , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        }

        fun formatLitre(value: String): SpannableString {
            val unitLiter: String = HealthApplication.instance.getString(R.string.unit_liter)
            // No spans are applied, so the litre unit keeps the surrounding text style.
            return SpannableString(value + unitLiter)
        }

    }
}
