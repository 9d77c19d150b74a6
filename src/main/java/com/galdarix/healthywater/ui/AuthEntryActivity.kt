/*
 * Receives a user-center authorization result and turns it into a login session. A success code is
 * exchanged for an access token; the token and user id go into UserConstant and the id becomes the
 * push alias. The standard user info then supplies the phone number. After that, a remote
 * user-info update and a local user-info query run as LiveData observed here, and the local query
 * caches the login, posts the login state on the event bus and finishes. Failures call loginFail,
 * which logs out and closes the activity.
 */
package com.galdarix.healthywater.ui

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.CacheData
import com.galdarix.healthywater.data.LoginInfo
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.healthywater.viewmodel.UserViewModel
import com.galdarix.user.center.OAuth.IHAPIEventHanlder
import com.galdarix.user.center.model.AccessToken
import com.galdarix.user.center.model.BaseError
import com.galdarix.user.center.model.HaierStandardUserInfo
import com.galdarix.user.center.model.modelbase.SendAuth
import com.galdarix.user.center.openapi.UserCenterApi
import com.galdarix.user.center.openapi.handler.ClientTokenCallHandler
import com.galdarix.user.center.openapi.handler.StandardUserInfoCallHandler
import com.norroro.archs.bus.LiveEventBus
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

/**
 * 授权入口页,通过[UserCenterApi.handlerIntent]解析授权回来的结果
 */
class AuthEntryActivity : AppCompatActivity(), IHAPIEventHanlder {

    private var compositeDisposable = CompositeDisposable()

    /**
     * Set as soon as the local query delivers, even a null result, so the remote update's success
     * path cannot close the activity before that query has reported.
     */
    private var localQueryDone = false

    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passes the launching intent to the user-center SDK with this activity as handler, so the
        // parsed result arrives in onResp.
        UserCenterApi.handlerIntent(intent, this)
    }

    override fun onResp(resp: SendAuth.Resp?) {
        if (resp == null) {
            loginFail()
            return
        }
        // Code 0 goes on to the token exchange, and -1 takes the cancel path that may skip the
        // toast. Every other code shows the failure toast and logs out.
        when (resp.errorCode) {
            0        -> getAccessToken(resp)
            -1       -> performAutoCancel(resp)
            else     -> {
                ToastUtils.showShort(R.string.str_auth_fail6)
                loginFail()
            }
        }
    }

    /**
     * 通过授权返回的code获取token
     */
    private fun getAccessToken(resp: SendAuth.Resp) {
        // The failure callback wraps its toast and loginFail in runOnUiThread, so both run on the
        // main thread whichever thread delivers the callback.
        UserCenterApi.getAccessToken(resp.code, object : ClientTokenCallHandler() {
            /**
             * 授权失败（握手成功）时回调
             *
             * @param error [BaseError]
             */
            override fun onFailed(error: BaseError?) {
                Timber.e("UserCenterApi.getUUserInfo failed, ${error?.error}, ${error?.error_description}")
                runOnUiThread {
                    ToastUtils.showShort(R.string.str_auth_fail6)
                    loginFail()
                }
            }

            /**
             *  授权成功（握手成功）时回调
             *
             * @param result [AccessToken] 通过授权后返回的结果
             */
            override fun onSuccess(result: AccessToken?) {
                if (result == null) {
                    return loginFail()
                }
                //授权成功
                //获取用户的AccessToken
                val accessToken = result.uhome_access_token.toString()
                val userId = result.uhome_user_id.toString()
                //设置极光推送的 alias
                setJPushAlias(userId)
                // cacheLoginInfo later reads accessToken, userId and phone back from these globals
                // to build LoginInfo.
                UserConstant.accessToken = accessToken
                UserConstant.userId = userId
                Timber.e("uHomeAccessToken: ***")
                Timber.e("uHomeUserId: $userId")
                UserCenterApi.getUUserInfo(object : StandardUserInfoCallHandler() {
                    override fun onFailed(error: BaseError?) {
                        Timber.e("UserCenterApi.getUUserInfo failed, ${error?.error}, ${error?.error_description}")
                        runOnUiThread {
                            ToastUtils.showShort(R.string.str_auth_fail6)
                        }
                        loginFail()
                        finish()
                    }

                    override fun onSuccess(info: HaierStandardUserInfo?) {
                        if (info == null) {
                            loginFail()
                            finish()
                            return
                        }
                        //缓存手机号
                        val phone = info.mobile.toString()
                        // Stored for cacheLoginInfo. The remote registerId update and the local
                        // query then both start, each with its own observer.
                        UserConstant.phone = phone
                        // 上传系统推送用的 device id/register id
                        updateRemoteUserInfo("registerId", "000000")
                        //查询用户信息并跳转
                        updateLocalUserInfo()
                    }
                })
            }

        })
    }

    /**
     * 授权失败处理
     */
    private fun performAutoCancel(resp: SendAuth.Resp) {
        Timber.e("onResp failed, errorCode:${resp.errorCode}, errorMsg: ${resp.errorMsg}")
        //如果是取消授权,不提示用户,否则报错
        val errorMsg = resp.errorMsg
        // Only a message containing user_cancelled skips the toast. Both cases still log out and
        // finish.
        if (!errorMsg.contains("user_cancelled")) {
            runOnUiThread {
                ToastUtils.showShort(R.string.str_auth_fail6)
            }
        }
        loginFail()
    }

    /**
     * 设置极光推送的 alias
     */
    private fun setJPushAlias(userId: String) {
        // The alias sequence number is the user id's hashCode, so a given user id always sends the
        // same number.
        JPushInterface.setAlias(applicationContext, userId.hashCode(), userId)
    }

    /**
     * 登录失败,需要执行退出登录操作,清理一下登录的缓存
     **/
    fun loginFail() {
        LoginOutUtils.loginOut(this)
        finish()
    }

    /**
     * 查询用户信息并观察
     */
    fun updateLocalUserInfo() {
        // A null user info counts as a failed login. Otherwise the login is cached, true is posted
        // under key_bus_login and the activity finishes.
        userViewModel.queryUserInfo().observe(this, Observer { userInfo ->
            localQueryDone = true
            if (userInfo == null) {
                loginFail()
                ToastUtils.showShort(R.string.str_auth_fail6)
                return@Observer
            }
            cacheLoginInfo(userInfo)
            //发送登录状态变更通知
            LiveEventBus.get().with("key_bus_login", Boolean::class.java).value = true
            finish()
        })

    }

    /**
     * 缓存用户登录信息
     */
    private fun cacheLoginInfo(userInfo: UserInfo) {
        // Combines the token, user id and phone held in UserConstant with the queried user info.
        // The in-memory userInfo is set before the combined cache is saved.
        val cacheData = CacheData(
            LoginInfo(UserConstant.accessToken, UserConstant.userId, UserConstant.phone),
            userInfo)
        UserConstant.userInfo = userInfo
        UserConstant.saveLandedCache(cacheData)
    }


    /**
     * Sends one key/value pair to the server through UserViewModel and observes the reply.
     */
    fun updateRemoteUserInfo(key: String, value: String) {
        userViewModel.updateUserInfo(key, value).observe(this, Observer {
            // A null emission is ignored.
            val data = it ?: return@Observer
            if (data.isResultOk()) {
                // Finish waits for the local query, which caches the login first, and is skipped
                // when it is finishing.
                if (localQueryDone && !isFinishing) finish()
            } else {
                // A failed update only shows the server's retInfo text and neither logs out nor
                // finishes.
                ToastUtils.showShort(data.retInfo)
            }
        })
    }


}
