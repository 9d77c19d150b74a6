/*
 * Every user-centre call reports through a ResultCallback built by answer. It runs the success
 * lambda only when success is true; otherwise it clears the loading state and posts the error
 * text. Both logins share loginAnswer, which also saves the token and builds LoginInfo. Only the
 * logins raise the loading state, but a failure of any call still clears it.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.data.CaptchaBean
import com.galdarix.healthywater.data.LoginInfo
import com.galdarix.user.center.api.TokenManager
import com.galdarix.user.center.model.AccessToken
import com.galdarix.user.center.model.BaseError
import com.galdarix.user.center.model.CaptchaDo
import com.galdarix.user.center.openapi.UserCenterApi
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler
import com.galdarix.user.center.openapi.handler.ResultCallback
import com.google.gson.Gson
import com.norroro.archs.base.BaseViewModel

/**
 * The login screen's model over the user centre: image captcha, SMS code, account and phone
 * login, password reset. A refusal posts the user centre's message to [errorMsg].
 */
class LoginViewModel : BaseViewModel() {

    val captchaData = MutableLiveData<CaptchaBean>()
    val sendSmsResult = MutableLiveData<Boolean>()
    val loginInfoData = MutableLiveData<LoginInfo>()
    val resetPwdResult = MutableLiveData<Boolean>()
    val errorMsg = MutableLiveData<String>()

    fun refreshCaptcha() {
        // The result arrives as a JSON string that Gson maps onto CaptchaDo, and only its token
        // and image go to the screen.
        UserCenterApi.uhomeCaptch(answer { result ->
            val captcha = Gson().fromJson(result as String, CaptchaDo::class.java)
            captchaData.postValue(CaptchaBean(captcha.captcha_token, captcha.captcha_image))
        })
    }

    /** The SMS request carries the client token, so one is fetched first. */
    fun sendSms(phone: String, scene: String, captchaToken: String, captchaAnswer: String) {
        // The fetched token itself isn't used here; only the fact that fetching it succeeded
        // matters.
        UserCenterApi.clientAccessToken(object : ClientTokenCallHandler() {
            override fun onSuccess(accessToken: AccessToken?) {
                UserCenterApi.smsCode(phone, captchaToken, captchaAnswer, scene, answer {
                    sendSmsResult.postValue(true)
                })
            }

            override fun onFailed(error: BaseError?) {
                // A failed token fetch posts its error directly, without going through answer, so
                // the loading state is left untouched.
                errorMsg.postValue(error?.error)
            }
        })
    }

    fun loginAccount(account: String, password: String) {
        updateLoadingStatus(true)
        // For this login the account name, not a phone number, becomes the phone field of
        // LoginInfo.
        UserCenterApi.login(account, password, loginAnswer(account))
    }

    fun loginPhone(phone: String, smsCode: String) {
        updateLoadingStatus(true)
        UserCenterApi.fastLogin(phone, smsCode, loginAnswer(phone))
    }

    fun resetPwd(phone: String, smsCode: String, password: String) {
        UserCenterApi.findPassword(phone, password, smsCode, answer {
            resetPwdResult.postValue(true)
        })
    }

    /** The user token is kept by the user centre's token store, where the device list reads it. */
    private fun loginAnswer(phone: String) = answer { result ->
        updateLoadingStatus(false)
        val token = Gson().fromJson(result as String, AccessToken::class.java)
        TokenManager.getInstance().saveUserToken(token)
        // A missing refresh token is replaced by empty text.
        loginInfoData.postValue(LoginInfo(token.access_token, token.uhome_user_id, phone,
                token.uhome_access_token, token.refresh_token ?: ""))
    }

    /**
     * Comparing success with true treats a null the same as a failure.
     */
    private fun answer(onSuccess: (Any?) -> Unit) = ResultCallback { success, result, error ->
        if (success == true) {
            onSuccess(result)
        } else {
            updateLoadingStatus(false)
            errorMsg.postValue(error?.error)
        }
    }
}
