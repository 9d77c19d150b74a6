/*
 * Holds the status code and text that server responses share.
 */
package com.galdarix.healthywater.data

import android.text.TextUtils

open class BaseResult(var retCode: String = "", var retInfo: String = "") {

    /**
     * True only when retCode is exactly "00000", so the default empty code counts as not ok.
     */
    fun isResultOk(): Boolean {
        return TextUtils.equals(this.retCode, "00000")
    }

    override fun toString(): String {
        return "BaseResult(retCode='$retCode', retInfo='$retInfo')"
    }


}
