/*
 * Holds the form fields for creating a service order and runs two repository calls: submitting a
 * one-key reservation and loading the models for a brand. Each call switches the loading state on,
 * then switches it off on success or error. Results are published through LiveData for the screen
 * to observe, and each subscription is handed to addDisposable. Observable is implemented by
 * delegating listener registration to a PropertyChangeRegistry.
 */
package com.galdarix.healthywater.ui.service

import android.databinding.Observable
import android.databinding.PropertyChangeRegistry
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.data.ModelInfo
import com.galdarix.healthywater.data.bean.ReqOneKeyReservation
import com.galdarix.healthywater.repository.ServiceRepository
import com.norroro.archs.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CreateOrderViewModel : BaseViewModel(), Observable {

    /**
     * Stores the data-binding listeners that addOnPropertyChangedCallback and
     * removeOnPropertyChangedCallback add and remove.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)


    val serviceAddress = ObservableField<String>()
    val modelType = ObservableField<String>()
    val brandType = ObservableField<String>()
    val serviceType = ObservableField<String>()
    val serviceBucket = ObservableField<String>()
    val serviceDate = ObservableField<String>()

    /**
     * Built lazily, so the repository is created on the first request.
     */
    private val serviceResponse by lazy {
        ServiceRepository()
    }

    val orderIdLiveData by lazy {
        MutableLiveData<String>()
    }

    val modelLiveData by lazy {
        MutableLiveData<List<ModelInfo>>()
    }

    /**
     * The result is held back 300 ms and delivered on the main thread. A non-null response posts
     * its appointmentId to orderIdLiveData. A null response shows only the failure toast.
     */
    fun perfromSubmitOrder(req: ReqOneKeyReservation) {
        addDisposable {
            updateLoadingStatus(true)
            serviceResponse.oneKeyReservation(req)
                .delay(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateLoadingStatus(false)
                    //成功只返回预约的时候的ID
                    if (it != null) {
                        ToastUtils.showShort(R.string.submit_success)
                        // Setting value directly is allowed here because observeOn moved delivery
                        // to the main thread.
                        orderIdLiveData.value = it.appointmentId
                    } else {
                        ToastUtils.showShort(R.string.submit_failure)
                    }
                }, {
                    updateLoadingStatus(false)
                    ErrorHandler.handleError(it)
                })
        }
    }

    /**
     * Loading starts before the subscription, so the indicator stays on during the 300 ms delay.
     */
    fun queryModelByBrand(brandId: String){
        updateLoadingStatus(true)
        val dis = serviceResponse.queryModelByBrand(brandId)
            .delay(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateLoadingStatus(false)
                modelLiveData.value = it
            }, {
                // On failure the brand selection is cleared, so the form does not show a brand
                // whose models could not be loaded.
                brandType.set(null)
                updateLoadingStatus(false)
                ErrorHandler.handleError(it)
            })
        addDisposable(dis)
    }
}
