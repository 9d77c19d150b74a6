/*
 * Repository for device configuration and binding calls. Each method assembles a `JsonObject` body
 * and calls `healthyApi`. Every method except `bindDevice` also composes with `ResultTransformer`.
 * `bindDevice` hands back the raw `CustomResult`, so its caller must inspect success itself.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.data.device.info.DeviceInfoResult
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

//获取设备配置信息
class DeviceResponse : HealthyApiHolder() {

    fun getDevTypeInfo(machineCode: String): Flowable<List<ModelType>> =
        JsonObject().apply {
            addProperty("machineCode", machineCode)
        }.let {
            healthyApi.getDevTypeInfo(it).compose(ResultTransformer())
        }


    fun queryDeviceConfigInfo(fCode: String, version: String): Flowable<DeviceInfoResult> =


        JsonObject().apply {
            // The key is spelled "FCode" with a capital F, unlike the other camel-case keys.
            addProperty("FCode", fCode)
            addProperty("version", version)
        }.let {
            healthyApi.queryDeviceConfigInfo(it).compose(ResultTransformer())
        }

    /**
     * Passes an empty `fCode`, so the "FCode" key is still present in the body, just empty.
     */
    fun queryDeviceConfigInfo(version: String): Flowable<DeviceInfoResult> =
        queryDeviceConfigInfo("", version)


    fun bindDevice(
        deviceId: String,
        name: String,
        data: String,
        modelTypeId: String
    ): Flowable<CustomResult<Any>> =


        JsonObject().apply {
            // The `deviceId` parameter is sent under the "mac" key, not under a device-id key.
            addProperty("mac", deviceId)
            addProperty("deviceName", name)
            addProperty("data", data)
            addProperty("modelType", modelTypeId)
        }.let {
            // No `ResultTransformer` is applied here, which is why the return type stays
            // `CustomResult<Any>`.
            healthyApi.bindDevice(it)
        }

    fun updateDeviceInfo(deviceInfoMap: Map<String, String>): Flowable<Any> =

        JsonObject().apply {
            // Each entry is copied as a string property; an empty map sends `{}` to the update
            // endpoint.
            for ((key, value) in deviceInfoMap) {
                addProperty(key, value)
            }
        }.let {
            healthyApi.updateDeviceInfo(it).compose(ResultTransformer())
        }

}
