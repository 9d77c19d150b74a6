/*
 * Repository for pre-binding houses to a user. `smsAndProject` sends the phone numbers and SMS
 * code to fetch house projects. `bindHouseProject` then binds the chosen projects by their
 * contract numbers. Both calls unwrap the response through `ResultTransformer`.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.SingleBooleanResult
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.data.project.HouseProjectResult
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

//房间预绑定操作
class HouseProjectResponse : HealthyApiHolder() {

    fun smsAndProject(userPhone: String, conPhone: String, code: String): Flowable<HouseProjectResult> =
        JsonObject().apply {
            addProperty("userPhone", userPhone)
            addProperty("conPhone", conPhone)
            addProperty("code", code)

        }.let {
            healthyApi.smsAndProject(it).compose(ResultTransformer())
        }

    /**
     * The short form still sends the "conPhone" and "code" keys, each as an empty string.
     */
    fun smsAndProject(userPhone: String): Flowable<HouseProjectResult> =
        smsAndProject(userPhone, "", "")


    /**
     * 房屋预绑定
     */
    fun bindHouseProject(list: List<HouseProjectBean>): Flowable<SingleBooleanResult> =
        JsonObject().apply {

            // Collects each project's `conNo` in list order. An empty list still produces a
            // "contractIds" key holding an empty array.
            JsonArray().apply {
                for (project in list) {
                    add(project.conNo)
                }
            }.let {
                add("contractIds", it)
            }

        }.let {
            healthyApi.bindHouseProject(it).compose(ResultTransformer())
        }
}
