/*
 * Builds Retrofit instances that parse bodies with Gson and return calls through RxJava2 adapters.
 * The no-argument getRetrofit uses the singleton to build a client with 30-second timeouts and a
 * RequestInterceptor, then passes it to the client overload. The other overloads take the base
 * URL, the client, or both from the caller.
 */
package com.norroro.archs.retrofit.strategy

import com.norroro.archs.config.JsonConverterProvider
import com.norroro.archs.retrofit.interceptor.RequestInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * 自定义的 Retrofit 构建策略
 */
class CustomRetrofitStrategy : IRetrofitStrategy {


    companion object {
        /**
         * Lazy holder: Inner is created on first access, and JVM class initialization makes that
         * one-time creation thread-safe.
         */
        fun getInstance(): CustomRetrofitStrategy =
                Inner.INSTANCE
    }

    /**
     * Each call builds a new interceptor, client and Retrofit, and nothing is cached.
     */
    override fun getRetrofit(): Retrofit = Companion.getInstance().buildDefaultRetrofit()


    private object Inner {
        val INSTANCE = CustomRetrofitStrategy()
    }

    /**
     * 创建一个默认的 Retrofit
     */
    private fun buildDefaultRetrofit(): Retrofit {
        val interceptor = RequestInterceptor()    //创建拦截器
        val clientBuilder = HttpClientBuilder()
        // 30 * 1000 ms is 30 seconds, and the same limit is used for connect, read and write.
        clientBuilder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        clientBuilder.readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        clientBuilder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        clientBuilder.addInterceptor(interceptor)
        return getRetrofit(clientBuilder.build())
    }


    override fun getRetrofit(okHttpClient: OkHttpClient): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(JsonConverterProvider.getInstance())
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.client(okHttpClient)
        return builder.build()
    }

    /**
     * No client is set, so Retrofit creates its own default OkHttpClient, without the interceptor
     * or the 30-second timeouts.
     */
    override fun getRetrofit(urlBase: String): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(urlBase)
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        return builder.build()
    }

    override fun getRetrofit(urlBase: String, okHttpClient: OkHttpClient): Retrofit {
        val builder = Retrofit.Builder()
        builder.baseUrl(urlBase)
        builder.addConverterFactory(GsonConverterFactory.create())
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        builder.client(okHttpClient)
        return builder.build()
    }
}
