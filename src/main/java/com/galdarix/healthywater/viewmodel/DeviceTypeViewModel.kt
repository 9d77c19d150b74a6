/*
 * One stream loads the types. The backend's answer is saved to Room, and the tabs, whether from
 * the backend or from Room, are then paired with their types read from Room. The resulting map is
 * handed to DeviceTypeCache on the main thread, and the final flag records whether any tab was
 * found.
 */
package com.galdarix.healthywater.viewmodel

import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.data.entity.DeviceTypeTabEntity
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.global.DeviceTypeCache
import com.galdarix.healthywater.repository.DeviceResponse
import com.galdarix.healthywater.room.HealthyRoomHelper
import com.norroro.archs.base.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The device types that can be added, grouped by tab into DeviceTypeCache: fetched from the
 * backend and kept in Room; when the backend can't be reached, the types Room holds are used.
 */
class DeviceTypeViewModel : BaseViewModel() {

    private val deviceResponse by lazy { DeviceResponse() }

    fun loadDeviceType() {
        addDisposable {
            // The save and the fallback read run on the io scheduler, off the main thread.
            // onErrorReturn comes after the save, so a failing save falls back to Room's tabs just
            // as a failing request does.
            deviceResponse.queryDeviceConfigInfo("")
                .observeOn(Schedulers.io())
                .map { saveDeviceTypes(it.tabs.orEmpty(), it.types.orEmpty()) }
                .onErrorReturn { loadSavedDeviceTypes() }
                .map { tabs -> groupByTab(tabs) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { map ->
                    DeviceTypeCache.obtainInstance().refreshData(map)
                    CustomConstant.IS_INITILIZE_DEVICE_TYPE = map.isNotEmpty()
                }
        }
    }

    private fun saveDeviceTypes(tabs: List<DeviceTypeTabEntity>, types: List<DeviceTypeEntity>): List<DeviceTypeTabEntity> {
        val db = HealthyRoomHelper.obtainDb()
        // The old rows are deleted and the new ones inserted in one transaction, so a failure part
        // way through keeps the old rows.
        db.runInTransaction {
            db.deviceTypeTabDao().deleteAll()
            db.deviceTypeDao().deleteAll()
            db.deviceTypeTabDao().insertData(tabs)
            db.deviceTypeDao().insertData(types)
        }
        return tabs
    }

    private fun loadSavedDeviceTypes(): List<DeviceTypeTabEntity> =
        HealthyRoomHelper.obtainDb().deviceTypeTabDao().loadAll()

    /** Tabs in their index order, each with the types whose tab id is the tab's id. */
    private fun groupByTab(tabs: List<DeviceTypeTabEntity>): Map<DeviceTypeTabEntity, List<DeviceTypeEntity>> {
        val dao = HealthyRoomHelper.obtainDb().deviceTypeDao()
        return tabs.sortedBy { it.index }.associateWith { dao.loadByTypeId(it.id) }
    }
}
