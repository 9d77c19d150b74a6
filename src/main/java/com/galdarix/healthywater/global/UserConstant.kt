/*
 * Holds the process-wide login session in companion properties. The setters for accessToken,
 * userId and clientId push each new value into HealthHttpUtils first, and accessToken and userId
 * also go to the DataManager apiService, so the HTTP layers follow every assignment.
 * loadLandedCache restores the session from a CacheData JSON string. saveLandedCache stores one
 * under the "key_cache_landed" preference, and reset clears the fields and that preference.
 * isLogin treats any non-empty accessToken as logged in.
 */
package com.galdarix.healthywater.global

import android.text.TextUtils
import com.google.gson.Gson
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.CacheData
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.common.preference.PreferenceProperty

class UserConstant {
    companion object {
        //accessToken
        var accessToken: String = ""
            set(value) {
                // Pushed to HealthHttpUtils and the older stack before the field is stored, so every
                // assignment, including reset, changes what requests carry.
                HealthHttpUtils.updateToken(value)
                // The safe calls skip this update when DataManager.created() or its apiService is
                // null, so only HealthHttpUtils gets the value then.
                DataManager.created()?.apiService?.updateToken(value)
                field = value
            }
        //userId
        var userId: String = ""
            set(value) {
                HealthHttpUtils.updateUserId(value)
                DataManager.created()?.apiService?.updateUserId(value)
                field = value
            }
        //用户中心 token
        var userCenterAccessToken: String = ""
        var refreshToken: String = ""
        //用户相关信息
        var userInfo: UserInfo = UserInfo()
        //手机号码
        var phone: String = ""
        //clientId
        var clientId: String = ""
            set(value) {
                HealthHttpUtils.updateClientId(value)
                field = value
            }

        //缓存 最后登录
        fun loadLandedCache(data: String) {
            // Gson throws on malformed JSON, so a corrupt cache string aborts the restore before
            // any field changes.
            val cacheData = Gson().fromJson(data, CacheData::class.java)
            // Assigning through the setters, rather than the backing fields, hands the restored
            // token and user id to the HTTP layers.
            accessToken = cacheData.loginInfo.accessToken
            userId = cacheData.loginInfo.userId
            phone = cacheData.loginInfo.phone
            userInfo = cacheData.userInfo
        }

        //保存 最后登录
        fun saveLandedCache(data: CacheData) {
            // Assigning this delegated local writes the JSON to the same key that reset clears.
            var cacheData by PreferenceProperty(HealthApplication.instance, "key_cache_landed", "")
            cacheData = Gson().toJson(data, CacheData::class.java)
        }

        //重置数据
        fun reset() {
            accessToken = ""
            // The userId setter receives "0", not an empty string, so the HTTP layers carry "0"
            // after a reset.
            userId = "0"
            userInfo = UserInfo()
            phone = ""
            var cacheData by PreferenceProperty(HealthApplication.instance, "key_cache_landed", "")
            cacheData = ""
        }

        /**
         * Only accessToken decides this, so userId "0" after a reset does not affect the result.
         */
        fun isLogin() = !TextUtils.isEmpty(accessToken)
    }
}
