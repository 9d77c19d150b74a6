/*
 * Unwraps any CustomResult reply for the repository calls, such as FilterResponse.
 */
package com.galdarix.healthywater.repository.transformer

import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.exception.NoneResponseException
import com.galdarix.library.network.exception.ApiException
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Unwraps a CustomResult into its data: a failed retCode becomes an ApiException(retInfo, retCode),
 * missing data a NoneResponseException. Runs on the IO pool and delivers on the main thread.
 */
class ResultTransformer<T> : FlowableTransformer<CustomResult<T>, T> {
    /**
     * Errors are thrown inside map, so they end the stream and reach the subscriber's onError on
     * the main thread. A reply that is OK but has no data fails too, where DevicesTransformer
     * gives an empty result instead.
     */
    override fun apply(upstream: Flowable<CustomResult<T>>): Flowable<T> =
        upstream.map {
            if (!it.isResultOk()) throw ApiException(it.retInfo, it.retCode)
            it.data ?: throw NoneResponseException()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
