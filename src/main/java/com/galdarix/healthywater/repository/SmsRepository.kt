/*
 * Sends an SMS request for one phone number through the shared healthyApi and unwraps the reply
 * into a SingleBooleanResult with ResultTransformer.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.SingleBooleanResult
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

/**
 * 短信管理类
 */
class SmsRepository : HealthyApiHolder() {
	fun sendSms(phone: String): Flowable<SingleBooleanResult> {
		val body = JsonObject()
		body.addProperty("phone", phone)
		return healthyApi.smsSend(body)
				.compose(ResultTransformer())
	}
}
