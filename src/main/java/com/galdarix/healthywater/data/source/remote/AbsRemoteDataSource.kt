/*
 * Builds Retrofit services on a shared OkHttpClient and supplies Rx transformers that unwrap
 * BaseEntity responses. A service stream passed through compose with a Result transformer
 * subscribes on Schedulers.io(). Its map step throws for a null item or a failed result and
 * otherwise emits the entity's data. Errors are then logged, and delivery moves to the Android
 * main thread. The headers property exposes the HeaderInterceptor's own map, so updateToken and
 * updateUserId change the headers of later requests.
 */
package com.galdarix.healthywater.data.source.remote

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galdarix.library.network.exception.ApiException
import com.galdarix.healthywater.data.bean.BaseEntity
import com.galdarix.healthywater.exception.NoneResponseException
import com.galdarix.healthywater.data.source.remote.service.BaseService
import com.norroro.archs.config.JsonConverterProvider
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import org.reactivestreams.Publisher
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

open class AbsRemoteDataSource {
    /**
     * Not used by getRetrofit, which builds its own default Gson for the converter.
     */
    protected val gson: Gson = GsonBuilder().create()
    /**
     * Log tag for the transformers; at 24 characters it is longer than lint's 23-character tag
     * limit, hence the LongLogTag suppressions.
     */
    val TAG = "BusinessRemoteDataSource"
    var httpClient: OkHttpClient

    constructor(httpClient: OkHttpClient) {
        this.httpClient = httpClient
    }

    /**
     * Each call builds a new Retrofit instance; nothing is cached, so repeated calls repeat the
     * build.
     */
    protected fun <T> createService(baseUrl: String, service: Class<T>): T {
        return getRetrofit(baseUrl).create(service)
    }

    fun getRetrofit(baseUrl: String): Retrofit {
        val gson = GsonBuilder().create()
        // The base URL passes through JsonConverterProvider.redirect first; Retrofit rejects a
        // base URL whose path does not end in a slash.
        return Retrofit.Builder()
                .baseUrl(JsonConverterProvider.redirect(baseUrl))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClient)
                .build()

    }

    // Headers of the client's HeaderInterceptor, or an empty map when none is installed
    val headers: Map<String, String>
        get() {
            // Only application interceptors are searched, and the first HeaderInterceptor found
            // wins.
            for (interceptor in httpClient.interceptors()) {
                if (interceptor is HeaderInterceptor) {
                    // This is the interceptor's own ConcurrentHashMap, not a copy, so writes
                    // through it reach the next request's headers.
                    return interceptor.headers
                }
            }
            return HashMap()
        }
    val DEBUG_BASE_URL: String
        get() = "https://" + BaseService.INSTANCE.getDEBUG_HOST()
    val PRE_PRODUCT_BASE_RUL: String
        get() = "https://" + BaseService.INSTANCE.getPRE_PRODUCT_HOST()
    val DEBUG_VERIFY_BASE_URL: String
        get() = "https://" + BaseService.INSTANCE.getDEBUG_VERIFY_HOST()
    val PRODUCT_BASE_RUL: String
        get() = "https://" + BaseService.INSTANCE.getPRODUCT_HOST()

    val PRODUCT_BASE_UWS_RUL: String
        get() = "https://" + BaseService.INSTANCE.getPRODUCT_UWS_HOST()


    /**
     * Subscribes upstream on Schedulers.io() and delivers results on the Android main thread.
     */
    fun <T> getTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
    }

    /**
     * A null item raises NoneResponseException, and a BaseEntity whose result is not OK raises
     * ApiException with its retInfo and retCode. Every item must be a BaseEntity, or the cast
     * below fails.
     */
    inner class ResultTransformer<T, R>() : ObservableTransformer<T, R> {

        @SuppressLint("LongLogTag")
        override fun apply(upstream: Observable<T>): ObservableSource<R> {
            // Order matters: subscribeOn puts the call and the map on the io thread, doOnError
            // logs on that thread, and observeOn comes last so every emission and error reaches
            // the subscriber on the main thread.
            return upstream
                    .subscribeOn(Schedulers.io())
                    .map({ t ->
                        if (t == null) {
                            throw NoneResponseException()
                        }

                        // An exception thrown inside map ends the stream through onError, so
                        // subscribers get the ApiException instead of an item.
                        if (t is BaseEntity<*>) {
                            if (!t.isResultOk()) {
                                throw ApiException(t.retInfo, t.retCode)
                            }
                        }
                        // Example: an entity holding a List<WaterUsedItem>, with R set to that
                        // list type, emits the list itself.
                        if ((t as BaseEntity<*>).data!= null)
                            t.data as R
                        else {
                            // RxJava 2 forbids null from map, so missing data is emitted as a bare
                            // Any instance instead.
                            Any() as R
                        } })
                    .doOnError(Consumer { throwable ->
                        throwable.printStackTrace()
                        // doOnError only observes: after the error is printed and logged it still
                        // propagates downstream.
                        Log.e(TAG, throwable.message ?: "")
                    })
                    .observeOn(AndroidSchedulers.mainThread()) as ObservableSource<R>

        }
    }

    /**
     * Same pipeline as ResultTransformer, but missing data becomes an empty list, so list
     * consumers get something to iterate rather than a bare Any.
     */
    inner class ResultTransformerList<T, R>() : ObservableTransformer<T, R> {

        @SuppressLint("LongLogTag")
        override fun apply(upstream: Observable<T>): ObservableSource<R> {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .map({ t ->
                        if (t == null) {
                            throw NoneResponseException()
                        }
                        if (t is BaseEntity<*>) {
                            if (!t.isResultOk()) {
                                throw ApiException(t.retInfo, t.retCode)
                            }
                        }
                        if ((t as BaseEntity<*>).data != null)
                            t.data as R
                        else emptyList<Any>() as R
                    })
                    .doOnError(Consumer { throwable ->
                        throwable.printStackTrace()
                        Log.e(TAG, throwable.message ?: "")
                    })
                    .observeOn(AndroidSchedulers.mainThread()) as ObservableSource<R>

        }
    }

    /**
     * Flowable counterpart of ResultTransformerList; it returns a Publisher, which compose on a
     * Flowable expects.
     */
    inner class ResultTransFlowableformerList<T, R>() : FlowableTransformer<T, R> {

        @SuppressLint("LongLogTag")
        override fun apply(upstream: Flowable<T>): Publisher<R> {
            return upstream
                    .subscribeOn(Schedulers.io())
                    .map({ t ->
                        if (t == null) {
                            throw NoneResponseException()
                        }
                        if (t is BaseEntity<*>) {
                            if (!t.isResultOk()) {
                                throw ApiException(t.retInfo, t.retCode)
                            }
                        }
                        if ((t as BaseEntity<*>).data != null)
                            t.data as R
                        else emptyList<Any>() as R
                    })
                    .doOnError(Consumer { throwable ->
                        throwable.printStackTrace()
                        Log.e(TAG, throwable.message ?: "")
                    })
                    .observeOn(AndroidSchedulers.mainThread()) as Publisher<R>
        }
    }
    companion object {
        const val DEBUG = 0     //debug环境
        const val DEBUG_VERIFY = 1     //debug verify环境
        const val PRE_PRODUCT = 2     //preproduct 环境
        const val PRODUCT = 3     //product 环境

        /**
         * The four environment codes are plain ints; EnvironmentMode has SOURCE retention, so it
         * is absent from the compiled classes.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class EnvironmentMode
    }
    /**
     * Writes into the interceptor's shared map under the same accessToken key that
     * HeaderInterceptor.updateToken uses, so the next request carries the new token.
     */
    open fun updateToken(token: String) {
        (headers as ConcurrentHashMap<String, String>)["accessToken"] = token
    }

    /**
     * Same as updateToken, for the userId key.
     */
    open fun updateUserId(userId: String) {
        (headers as ConcurrentHashMap<String, String>)["userId"] = userId
    }
}
