/*
 * Pass-through OkHttp interceptor that forwards the unmodified request and returns its response.
 */
package com.norroro.archs.retrofit.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/** The default strategy's interceptor: sends each request as it is. */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
