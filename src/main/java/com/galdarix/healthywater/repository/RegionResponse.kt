/*
 * Fetches all regions for a given version string, sent as the single "version" field and unwrapped
 * by `ResultTransformer` into a `RegionResult`.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.bean.RegionResult
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

class RegionResponse : HealthyApiHolder() {

    fun queryAllRegions(version: String): Flowable<RegionResult> =

        JsonObject().apply {
            addProperty("version", version)
        }.let {
            healthyApi.queryAllRegions(it).compose(ResultTransformer())
        }

}
