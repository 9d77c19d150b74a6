/*
 * Fluent holder of one Retrofit built by the strategy; whichever of client or build is called last
 * wins, and create uses it.
 */
package com.norroro.archs.retrofit.strategy

import com.norroro.archs.config.JsonConverterProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * Creates Retrofit services through a strategy: on the default base URL with [client], or on a
 * given base URL with [build]. Base URLs pass through [JsonConverterProvider.redirect].
 */
class RetrofitBuilder(private val strategy: IRetrofitStrategy) {
    private var retrofit: Retrofit? = null

    fun client(okHttpClient: OkHttpClient): RetrofitBuilder = apply {
        retrofit = strategy.getRetrofit(okHttpClient)
    }

    fun build(urlBase: String, okHttpClient: OkHttpClient): RetrofitBuilder = apply {
        retrofit = strategy.getRetrofit(JsonConverterProvider.redirect(urlBase), okHttpClient)
    }

    /**
     * Without a prior client or build call, the strategy's default Retrofit creates the service.
     */
    fun <T> create(service: Class<T>): T = (retrofit ?: strategy.getRetrofit()).create(service)
}
