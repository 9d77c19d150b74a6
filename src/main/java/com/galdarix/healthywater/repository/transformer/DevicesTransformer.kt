/*
 * Turns the device-list reply into its DevicesResult.
 */
package com.galdarix.healthywater.repository.transformer

import com.galdarix.healthywater.data.CustomResult
import com.galdarix.healthywater.data.bean.DevicesResult
import com.galdarix.library.network.exception.ApiException
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.schedulers.Schedulers

/**
 * Unwraps the device list: a failed retCode becomes an ApiException; a user without devices (no
 * data) gets an empty result. Runs on the IO pool.
 */
class DevicesTransformer : FlowableTransformer<CustomResult<DevicesResult>, DevicesResult> {
    /**
     * Unlike ResultTransformer, missing data is not an error, and there is no observeOn: the
     * result arrives on an IO thread unless the caller switches threads itself.
     */
    override fun apply(upstream: Flowable<CustomResult<DevicesResult>>): Flowable<DevicesResult> =
        upstream.map {
            if (!it.isResultOk()) throw ApiException(it.retInfo, it.retCode)
            it.data ?: DevicesResult()
        }.subscribeOn(Schedulers.io())
}
