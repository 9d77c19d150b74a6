/*
 * Turns failed calls into a short message and shows it as a toast. handleError logs the throwable,
 * finds the current activity, and asks resolveMessage for text. resolveMessage picks a string
 * resource by exception type or by server error code. Token error codes also log the user out and
 * start authorization again.
 */
package com.galdarix.healthywater.exception

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonSyntaxException
import com.galdarix.library.network.exception.ApiException
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.global.CodeConstant
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.user.center.openapi.UserCenterApi
import retrofit2.adapter.rxjava2.HttpException
import timber.log.Timber
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

object ErrorHandler {


    fun handleError(throwable: Throwable?) {
        if (throwable == null) return
        Timber.e("handleError: $throwable")
        // With no current activity tracked (the app in the background) no toast is shown.
        val activity = HealthApplication.instance.obtainAppManager().getCurrentActivity() ?: return
        // A null or empty message, such as from an unmapped throwable without text, shows no
        // toast.
        val message = resolveMessage(throwable, activity)
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message)
        }
    }

    /**
     * The branches are checked in order and the first match wins. A throwable that matches none
     * keeps its own message, which may be null.
     */
    fun resolveMessage(throwable: Throwable, activity: Activity): String? {
        val resources = activity.resources
        var message = throwable.message
        if (throwable is ApiException) {
            // Codes are compared after extraction, so "a_b_c" is matched as "_c".
            val errorCode = extractErrorCode(throwable.getErrorCode())
            message = when (errorCode) {
                CodeConstant.ERR_21012 -> resources.getString(R.string.server_error)
                CodeConstant.ERR_10007, CodeConstant.ERR_10009, CodeConstant.ERR_10015,
                CodeConstant.ERR_21016, CodeConstant.ERR_21018, CodeConstant.ERR_21019,
                CodeConstant.ERR_21022, CodeConstant.ERR_21024 -> {
                    // This returns the token_invalid text and also posts a logout and a new
                    // authorization to the activity's UI thread.
                    resources.getString(R.string.token_invalid).also {
                        activity.runOnUiThread {
                            LoginOutUtils.loginOut(activity)
                            UserCenterApi.authorize(activity, Intent())
                        }
                    }
                }
                "error" -> {
                    // This branch and the else branch both yield throwable.message.
                    message
                }
                else -> {
                    throwable.message
                }
            }
        } else if (throwable is NoneResponseException) {
            message = resources.getString(R.string.none_response_error)
        } else if (throwable is SocketTimeoutException || throwable is SSLException) {
            message = resources.getString(R.string.server_error)
        } else if (throwable is ConnectException) {
            message = resources.getString(R.string.net_no)
        } else if (!TextUtils.isEmpty(message) && message!!.contains("ECONNRESET")) {
            message = resources.getString(R.string.net_no)
        } else if (throwable is JsonSyntaxException) {
            message = resources.getString(R.string.json_syntax_error)
        } else if (throwable is HttpException) {
            val code = throwable.code()
            // Any status from 400 upward maps to server_error. A code below 400 leaves the
            // throwable's own message.
            if (code in 400..499) {
                message = resources.getString(R.string.server_error)
            } else if (code >= 500) {
                message = resources.getString(R.string.server_error)
            }
        } else if (throwable is UnknownHostException) {
            message = resources.getString(R.string.net_no)
        }
        return message
    }

    /**
     * 错误码按 "_" 拆分后至少有三段时，返回 "_" 加第三段；否则原样返回
     */
    private fun extractErrorCode(errorCode: String): String {
        var result = ""
        // Trailing empty segments are dropped first. So "a_b_" gives two parts and is returned
        // unchanged, while "a_b_c_d" gives "_c".
        val codes = errorCode.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        result = if (codes.size >= 3) {
            "_" + codes[2]
        } else {
            errorCode
        }
        return result
    }
}
