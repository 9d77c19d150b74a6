/*
 * Fetches one service order by id and posts it to orderLiveData. The base's loading status is
 * switched on before the request and off on success or error. Results reach the main thread
 * through observeOn, and the subscription is handed to addDisposable.
 */
package com.galdarix.healthywater.ui.service

import android.arch.lifecycle.MutableLiveData

import com.galdarix.healthywater.data.ServiceOrderInfo
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.repository.ServiceRepository
import com.norroro.archs.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class ServiceOrderViewModel : BaseViewModel() {
    val serviceResponse: ServiceRepository = ServiceRepository()
    val orderLiveData: MutableLiveData<ServiceOrderInfo> = MutableLiveData<ServiceOrderInfo>()

    fun querySpecifyOrder(orderId: String) {
        updateLoadingStatus(true)
        val dis = serviceResponse.querySpecifyOrder(orderId)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({updateLoadingStatus(false);if (it != null) orderLiveData.value = it},
                        {
                            ErrorHandler.handleError(it)
                            updateLoadingStatus(false)
                        })
        addDisposable(dis)
    }
}
