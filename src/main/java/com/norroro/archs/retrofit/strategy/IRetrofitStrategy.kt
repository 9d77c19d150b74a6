/*
 * Contract for producing Retrofit instances in the four combinations of default or given base URL,
 * with or without a supplied OkHttp client.
 */
package com.norroro.archs.retrofit.strategy

import okhttp3.OkHttpClient
import retrofit2.Retrofit

/** How a Retrofit is built: on the default base URL or a given one, with or without a client. */
interface IRetrofitStrategy {
    fun getRetrofit(): Retrofit
    fun getRetrofit(okHttpClient: OkHttpClient): Retrofit
    fun getRetrofit(urlBase: String): Retrofit
    fun getRetrofit(urlBase: String, okHttpClient: OkHttpClient): Retrofit
}

/** The client builder of the default strategy. */
typealias HttpClientBuilder = OkHttpClient.Builder
