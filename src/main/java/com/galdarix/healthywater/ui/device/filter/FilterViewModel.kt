/*
 * Loads a device's filter records by ID and MAC from the repository and publishes them through
 * filterInfoLiveData, which holds the list on success or null on failure.
 */
package com.galdarix.healthywater.ui.device.filter

import android.arch.lifecycle.MediatorLiveData
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.data.bean.FilterInfo
import com.galdarix.healthywater.repository.FilterResponse
import com.norroro.archs.base.BaseViewModel

/**
 * @description 用于滤芯使用
 */
class FilterViewModel : BaseViewModel() {

    private val filterResponse = FilterResponse()

    val filterInfoLiveData: MediatorLiveData<List<FilterInfo>?> = MediatorLiveData()

    fun queryFilterInfoByDeviceID(deviceId: String, mac: String) {
        addDisposable {
            filterResponse.queryFilterInfo(deviceId, mac)
                .subscribe({
                    filterInfoLiveData.value = it
                }, {
                    // Null replaces any earlier result so observers see that this query failed
                    // before the error is passed to the handler.
                    filterInfoLiveData.value = null
                    ErrorHandler.handleError(it)
                })
        }
    }
}
