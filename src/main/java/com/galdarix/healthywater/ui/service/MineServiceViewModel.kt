/*
 * Loads the service order list and publishes it two ways. serviceOderLiveData carries the list, or
 * null when the query fails, for the activity's refresh handling. hasOrder is a data-binding
 * ObservableBoolean that says whether any order came back. The class implements data-binding
 * Observable by keeping listeners in a PropertyChangeRegistry. The subscription is passed to the
 * base through addDisposable.
 */
package com.galdarix.healthywater.ui.service

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableBoolean

import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.galdarix.library.network.exception.ApiException
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.repository.ServiceRepository
import com.norroro.archs.base.BaseViewModel

import timber.log.Timber

class MineServiceViewModel : BaseViewModel(), Observable {

    /**
     * Holds the data-binding listeners added and removed through the two overrides below.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)

    private val serviceResponse: ServiceRepository = ServiceRepository()
    val serviceOderLiveData = MutableLiveData<List<ServiceOrderInfo>>()
    val hasOrder = ObservableBoolean()

    fun queryServiceOrder() {
        // Both handlers set LiveData.value, which must run on the main thread, so the repository
        // stream has to deliver there; no observeOn is applied here.
        val dis = serviceResponse.queryServiceOrders()
                .subscribe({
                    // An empty result is posted too, so the list ends its refresh and shows no
                    // orders, and clears hasOrder.
                    if (it != null && it.isNotEmpty()) {
                        serviceOderLiveData.value = it
                        Timber.e("queryServiceOrder:" + it.toString())
                        hasOrder.set(true)
                    } else {
                        serviceOderLiveData.value = it
                        hasOrder.set(false)
                    }
                },
                        {
                            // Null is the failure signal that the activity turns into a failed
                            // refresh.
                            serviceOderLiveData.value = null
                            hasOrder.set(false)
                            if (it is ApiException)
                                // API errors are resolved against the current activity; the !!
                                // throws if the app manager reports none at that moment.
                                ErrorHandler.resolveMessage(it, HealthApplication.instance.obtainAppManager().currentActivity!!)
                            else
                                ToastUtils.showShort(R.string.error_toast)
                            Timber.e("queryServiceOrder:$it")
                        })
        addDisposable(dis)
    }
}
