/*
 * Asks the healthy API for the filters of one device.
 */
package com.galdarix.healthywater.repository

import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.bean.FilterInfo
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import com.google.gson.JsonObject
import io.reactivex.Flowable

/** The filters of one device. */
class FilterResponse : HealthyApiHolder() {
    /**
     * Sends typeId and mac as a JSON body; ResultTransformer unwraps the reply, so errors and
     * empty data arrive as onError on the main thread.
     */
    fun queryFilterInfo(typeId: String, mac: String): Flowable<List<FilterInfo>> =
        JsonObject().apply {
            addProperty("typeId", typeId)
            addProperty("mac", mac)
        }.let {
            healthyApi.queryFilterInfo(it).compose(ResultTransformer())
        }
}
