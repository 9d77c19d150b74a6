/*
 * Sends device rename and unbind requests to a separate device API and only switches threads on
 * the results, without unwrapping them.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.api.DeviceApi
import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.repository.transformer.ThreadSwitchTransformer
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.retrofit.strategy.CustomRetrofitStrategy
import com.norroro.archs.retrofit.strategy.RetrofitBuilder
import io.reactivex.Flowable

private const val BASE_URL = "https://uws.example/"

class UwsRepository {

	/**
	 * The Retrofit client is created on the first use of uwsApi, not at construction. Kotlin's
	 * default lazy is synchronized, so concurrent first calls still create only one client.
	 */
	private val uwsApiLazy = lazy {
		RetrofitBuilder(CustomRetrofitStrategy())
				.build(BASE_URL, HealthHttpUtils.obtainHttpClient())
				.create(DeviceApi::class.java)
	}
	private val uwsApi: DeviceApi
		get() = uwsApiLazy.value

	/**
	 * 设备别名
	 */
	fun aliasDeviceName(deviceId: String, aliasName: String): Flowable<CustomResult<Any>> {
		val body = JsonObject().apply {
			addProperty("aliasName", aliasName)
		}

		return uwsApi.aliasDeviceName(deviceId, body)
				.compose(ThreadSwitchTransformer())
	}

	/**
	 * 解除绑定
	 */
	fun unbindDevice(deviceId: String): Flowable<CustomResult<Any>> = uwsApi.unbindDevice(deviceId)
			.compose(ThreadSwitchTransformer())
}
