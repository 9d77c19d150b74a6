/*
 * Declares Retrofit endpoints that act on one bound device. The deviceId argument fills the
 * {deviceId} path segment. Each call yields a Flowable of CustomResult with an untyped payload,
 * which is judged by its retCode.
 */
package com.galdarix.healthywater.api

import com.google.gson.JsonObject
import com.galdarix.healthywater.data.CustomResult
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.POST
import retrofit2.http.Path

interface DeviceApi {
    /**
     * 删除设备绑定
     * */
    @POST("uds/v1/protected/{deviceId}/unbindDevice")
    fun unbindDevice(@Path("deviceId") deviceId: String): Flowable<CustomResult<Any>>


    /**
     * 修改设备别名
     * */
    @PUT("uds/v1/protected/{deviceId}/aliasName")
    fun aliasDeviceName(@Path("deviceId") deviceId: String, @Body req: JsonObject): Flowable<CustomResult<Any>>

}
