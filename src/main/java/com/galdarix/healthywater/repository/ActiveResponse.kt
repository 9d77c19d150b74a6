/*
 * Repository for the favor-zone endpoints. Each call builds a Gson `JsonObject` request body,
 * hands it to `healthyApi`, and composes the resulting `Flowable` with `ResultTransformer`, so
 * callers receive the unwrapped bean type.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.favor.ActiveInfoBean
import com.galdarix.healthywater.data.favor.FavorRotationBean
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import com.galdarix.healthywater.ui.favor.ApplyActiveBean
import io.reactivex.Flowable

//专区查询
class ActiveResponse : HealthyApiHolder() {

    /**
     * The rotation query needs no parameters, so it sends an empty JSON object.
     */
    fun queryFavorRotation(): Flowable<List<FavorRotationBean>> =
        healthyApi.queryFavorRotation(JsonObject()).compose(ResultTransformer())

    fun queryActiveInfo(id: Int): Flowable<ActiveInfoBean> =

        JsonObject().apply {
            addProperty("id", id)
        }.let {
            healthyApi.queryActiveInfo(it).compose(ResultTransformer())
        }

    fun applyActive(applyContent: Map<String, String>): Flowable<ApplyActiveBean> =

        JsonObject().apply {
            // Each map entry becomes a string property, so numeric values reach the server as JSON
            // strings; an empty map sends `{}`.
            for ((key, value) in applyContent) {
                addProperty(key, value)
            }
        }.let {
            healthyApi.applyActive(it).compose(ResultTransformer())
        }

}
