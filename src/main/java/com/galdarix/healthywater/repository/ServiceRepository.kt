/*
 * Builds small JSON request bodies for service-order, model and reservation calls and sends them
 * through the shared healthyApi. Each method returns the API's Flowable composed with
 * ResultTransformer, which turns the response wrapper into the typed payload the caller subscribes
 * to.
 */
package com.galdarix.healthywater.repository

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.ModelInfo
import com.galdarix.healthywater.data.bean.AppiontIdBean
import com.galdarix.healthywater.data.bean.ReqOneKeyReservation
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

class ServiceRepository : HealthyApiHolder() {

	fun queryServiceOrders(): Flowable<List<ServiceOrderInfo>> {
		val body = JsonObject().apply {
			// The phone is read from UserConstant.userInfo when this method is called, not when
			// the returned Flowable is subscribed.
			addProperty("phone", UserConstant.userInfo.phone)
		}

		return healthyApi.queryServiceOrder(body)
				.compose(ResultTransformer())
	}

	/**
	 * 查询指定预约单
	 */
	fun querySpecifyOrder(orderId: String): Flowable<ServiceOrderInfo> {
		val body = JsonObject().apply {
			addProperty("appointmentId", orderId)
		}
		return healthyApi.querySpecifyOrder(body)
				.compose(ResultTransformer())
	}

	fun queryModelByBrand(brandId: String): Flowable<List<ModelInfo>> {
		val body = JsonObject().apply { addProperty("brandId", brandId) }
		return healthyApi.queryModelByBrand(body)
				.compose(ResultTransformer<List<ModelInfo>>())
	}

	fun oneKeyReservation(req: ReqOneKeyReservation): Flowable<AppiontIdBean> {
		// Gson serializes the whole request object, so its field names become the JSON keys sent
		// to the server.
		val body: JsonObject = Gson().toJsonTree(req).asJsonObject
		return healthyApi.oneKeyReservation(body)
				.compose(ResultTransformer<AppiontIdBean>())
	}
}
