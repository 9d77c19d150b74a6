/*
 * Only a result that reports success is posted. A refused rename and a failed request are both
 * dropped, so observers see nothing in either case.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.repository.UwsRepository
import com.norroro.archs.base.BaseViewModel

/** Renames a device on the server; a rename that took effect is posted as (deviceId, name). */
class DeviceUpdateViewModel : BaseViewModel() {
    val aliasDeviceNameLiveData = MutableLiveData<Pair<String, String>>()

    private val uwsRepository by lazy { UwsRepository() }

    fun renameDevice(deviceId: String, name: String) {
        addDisposable {
            uwsRepository.aliasDeviceName(deviceId, name).subscribe({
                if (it.isResultOk()) aliasDeviceNameLiveData.postValue(Pair(deviceId, name))
            }, {})
        }
    }
}
