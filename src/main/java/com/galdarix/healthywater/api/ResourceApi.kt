/*
 * Declares a Retrofit endpoint that requests a URI for a use type. useType fills the path, and the
 * JSON body built by the caller is posted as given.
 */
package com.galdarix.healthywater.api

import com.google.gson.JsonObject
import com.galdarix.healthywater.data.bean.ResourceResult
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ResourceApi {
    /**
     * 按用途获取资源分配的URI
     * */
    @POST("resources/{useType}/assignUri")
    fun assignUri(@Path("useType") useType: String, @Body req: JsonObject): Flowable<ResourceResult>
}
