/*
 * Reusable Flowable transformer that runs upstream subscription work on the IO scheduler and
 * delivers items on Android's main thread.
 */
package com.galdarix.healthywater.repository.transformer

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ThreadSwitchTransformer<T>: FlowableTransformer<T, T> {

    override fun apply(upstream: Flowable<T>): Flowable<T> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }
}
