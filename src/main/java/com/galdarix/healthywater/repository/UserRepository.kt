/*
 * Handles user profile updates, profile lookup and avatar upload. Profile calls go through the
 * shared healthyApi, while resource assignment uses a separate ResourceApi client for the UHome
 * base URL. updateHeader uploads a file to whatever URL it is given, using its own OkHttpClient.
 * Update and assign calls only switch threads and return the raw result, while queryUserInfo
 * unwraps its payload.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.api.ResourceApi
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.BaseResult
import com.galdarix.healthywater.data.bean.ResourceResult
import com.galdarix.healthywater.data.UploadHeaderResult
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.global.UrlConstant
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import com.galdarix.healthywater.repository.transformer.ThreadSwitchTransformer
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.retrofit.strategy.CustomRetrofitStrategy
import com.norroro.archs.retrofit.strategy.RetrofitBuilder
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Authenticator
import okhttp3.Credentials
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

class UserRepository : HealthyApiHolder() {

	/**
	 * Built once, when the repository is constructed, and uses the HTTP client from
	 * HealthHttpUtils.
	 */
	private val uHomeApi = RetrofitBuilder(CustomRetrofitStrategy())
			.build(UrlConstant.UHOME_PRODUCT_BASE_RUL, HealthHttpUtils.obtainHttpClient())
			.create(ResourceApi::class.java)

	fun updateUserInfo(key: String, value: String): Flowable<BaseResult> {
		val body = JsonObject().apply { addProperty(key, value) }
		return healthyApi.updateUserInfo(body)
				.compose(ThreadSwitchTransformer())
	}

	fun updateUserInfos(infos: Map<String, String>): Flowable<BaseResult> {
		val body = JsonObject().apply {
			// Each map entry becomes one top-level string property, so an empty map sends an empty
			// JSON object.
			for ((k, v) in infos) {
				addProperty(k, v)
			}
		}
		return healthyApi.updateUserInfo(body)
				.compose(ThreadSwitchTransformer())
	}

	fun queryUserInfo(): Flowable<UserInfo> = healthyApi.queryUserInfo()
			.compose(ResultTransformer())

	fun assignResource(): Flowable<ResourceResult> {
		val body = JsonObject().apply {
			addProperty("id", UserConstant.userId)
			addProperty("type", "avatar")
			addProperty("ext", ".jpg")
			addProperty("name", "123")
			addProperty("description", "123")
		}

		// The result is not unwrapped, so callers must check the ResourceResult themselves.
		return uHomeApi.assignUri("U", body)
				.compose(ThreadSwitchTransformer())
	}

	fun updateHeader(uploadUrl: String, file: File): Flowable<UploadHeaderResult> {
		// The blocking call runs inside Flowable.create on the io scheduler, so nothing is sent
		// until subscription, and the result is delivered on the main thread.
		return Flowable.create(FlowableOnSubscribe<UploadHeaderResult> { emitter ->
			val logging = HttpLoggingInterceptor().apply {
				level = HttpLoggingInterceptor.Level.BODY
			}

			// A new client is built for each subscription, with every timeout set to 10 * 60 *
			// 1000 ms = 600000 ms. The authenticator adds a basic Authorization header only after
			// the server answers with an auth challenge.
			val client = OkHttpClient.Builder()
					.authenticator(Authenticator { route, response ->
						val credential = Credentials.basic("admin", "YOUR_PASSWORD")
						response.request().newBuilder()
								.header("Authorization", credential)
								.build()
					})
					.connectTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS)
					.readTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS)
					.writeTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS)
					.addInterceptor(logging)
					.build()


			val body = RequestBody
					.create(MediaType.parse("application/octet-stream"), file)

			val request = Request.Builder()
					.url(uploadUrl)
					.header("Content-Type", "image/jpeg")
					.post(body)
					.build()

			try {
				val response = client
						.newCall(request)
						.execute()

				// Only a 2xx status counts as success. The result is built locally from fixed
				// values and the upload URL, not parsed from the response body.
				if (response.isSuccessful) {
					val result = UploadHeaderResult().apply {
						retCode = "00000"
						retInfo = "upload success!"
						url = uploadUrl
					}
					emitter.onNext(result)
					emitter.onComplete()
				} else {
					emitter.onError(IOException("Unexpected code $response"))
				}
			} catch (e: Exception) {
				// Network and IO failures from execute reach subscribers through onError instead
				// of being thrown.
				emitter.onError(e)
			}
		}, BackpressureStrategy.DROP)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
	}
}
