/*
 * Each instance builds its own HealthyApi Retrofit client at construction, using the HTTP client
 * from HealthHttpUtils. Subclasses inherit the ready healthyApi field.
 */
package com.galdarix.healthywater.base

import com.galdarix.healthywater.api.HealthyApi
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.norroro.archs.retrofit.strategy.CustomRetrofitStrategy
import com.norroro.archs.retrofit.strategy.RetrofitBuilder

open class HealthyApiHolder {
    val healthyApi = RetrofitBuilder(CustomRetrofitStrategy())
        .client(HealthHttpUtils.obtainHttpClient())
        .create(HealthyApi::class.java)
}
