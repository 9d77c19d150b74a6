/*
 * The interceptor and the client are both created lazily. The manifest meta-data is therefore read
 * once, the first time a client is obtained or an update method is called. The update methods
 * change the one shared interceptor, so later requests through the same client carry the new
 * values.
 */
package com.galdarix.healthywater.utils

import android.content.Context
import android.content.pm.PackageManager
import com.blankj.utilcode.util.Utils
import com.galdarix.healthywater.statics.interceptor.HeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * The app's one OkHttpClient: every request is signed by the HeaderInterceptor, which carries the
 * appId and appKey of the manifest meta-data and the token, user id and client id that
 * UserConstant pushes here.
 */
object HealthHttpUtils {
    private val headerInterceptor: HeaderInterceptor by lazy {
        val context = Utils.getApp()
        // The client id, token and user id are not known here; the update methods fill them in
        // later.
        HeaderInterceptor(mapOf(
            "appId" to metaData(context, "APP_ID"),
            "appKey" to metaData(context, "APP_KEY"),
            "clientId" to "",
            "accessToken" to "",
            "userId" to ""
        ), context)
    }

    private val httpClient: OkHttpClient by lazy {
        // The logging interceptor is added after the header interceptor, so the logged request
        // already carries the added headers.
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(headerInterceptor)
            .addInterceptor(HttpLoggingInterceptor { Timber.d(it) }.setLevel(HttpLoggingInterceptor.Level.BODY))
            .build()
    }

    @JvmStatic
    fun obtainHttpClient(): OkHttpClient = httpClient

    @JvmStatic
    fun updateToken(token: String?) = headerInterceptor.updateToken(token)

    @JvmStatic
    fun updateUserId(userId: String?) = headerInterceptor.updateUserId(userId)

    @JvmStatic
    fun updateClientId(clientId: String) = headerInterceptor.updateClientId(clientId)

    @JvmStatic
    fun metaData(context: Context, key: String): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(key).orEmpty()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }
}
