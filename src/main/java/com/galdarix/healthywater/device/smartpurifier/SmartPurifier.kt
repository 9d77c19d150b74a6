/*
 * Turns each data update from a smart water purifier into the base device's displayed state.
 * onDeviceDataChange logs the update, maps the operation mode to a status, copies inlet and outlet
 * TDS, the purified water volume and the flush flag, then hands the data to updateFilterStatus if
 * the source data lists filters. That method chooses five per-stage values for each filter by its
 * type and passes them to syncFilterStatus. The overrides name the data class to parse into, build
 * an empty instance and give the stop-alarm code.
 */
package com.galdarix.healthywater.device.smartpurifier

import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.data.device.FilterType
import com.galdarix.healthywater.data.device.SmartPurifierData
import com.galdarix.healthywater.device.FilterData
import com.galdarix.uhome.usdk.api.uSDKDevice
import timber.log.Timber

/**
 * <p> 描述: 百搭净水器
 */
open class SmartPurifier : BaseDevice<SmartPurifierData> {

    /**
     * Sort position 1 and unit "L" are set in both constructors, and no data change here replaces
     * the unit.
     */
    constructor(sdkDevice: uSDKDevice) : super(sdkDevice) {
        sortNum = 1
        waterUsedUnit = "L"
    }


    constructor(name: String, mac: String, typeId: String, map: MutableMap<String, Any>?, device: uSDKDevice?)
            : super(name, mac, typeId, map, device) {
        sortNum = 1
        waterUsedUnit = "L"
    }

    /**
     * Public flag holding the last reported flush state; false until the first data change
     * arrives.
     */
    var isFlushStatus = false
    override fun onDeviceDataChange(data: SmartPurifierData) {
        //运行模式
        Timber.d("onDeviceDataChange: $data")
        val status = data.operationMode
        deviceStatus = getDeviceStatus(status)
        inTds = data.rawTDS
        outTds = data.purifiedTDS
        // The reported volume is converted to Double to fit waterUsed, e.g. 120 becomes 120.0,
        // counted in the fixed unit "L".
        waterUsed = data.purifiedWaterVolume.toDouble()
        isFlushStatus = data.flushStatus
        // Both checks guard the cast in updateFilterStatus from a null list; a missing or empty
        // list skips filter syncing entirely.
        if (deviceSourceData != null && deviceSourceData!!.filterList != null) {
            if (deviceSourceData!!.filterList!!.isNotEmpty()) {
                updateFilterStatus(data)
            }
        }
    }

    /**
     * 更新滤芯信息
     * */
    private fun updateFilterStatus(deviceData: SmartPurifierData) {
        // Declared once outside the loop and reassigned in whichever branch matches, so no value
        // carries over in meaning from one filter to the next.
        var filterRemained: Int //剩余滤芯寿命
        var filterWarning: Boolean // 滤芯预警
        var filterAlarm: Boolean // 滤芯报警
        var filterSelect: Boolean // 滤芯使用标识
        var filterReset: Boolean // 滤芯状态
        // The caller has already checked that the list is non-null and non-empty, so the check
        // below repeats that guard.
        val filterList = deviceSourceData?.filterList as MutableList<FilterData>
        if (filterList.isNotEmpty()) {
            filterList.forEachIndexed { index, filter ->
                when (filter.type) {
                    // For a PRI filter the five pri-prefixed fields are used; every other branch
                    // follows the same pattern with its own prefix.
                    FilterType.PRI.type -> {
                        //初滤
                        filterRemained = deviceData.priFilterRemained
                        filterWarning = deviceData.priFilterWarning
                        filterAlarm = deviceData.priFilterAlarm
                        filterSelect = deviceData.priFilterSelect
                        filterReset = deviceData.priFilterReset
                        syncFilterStatus(
                            filter,
                            filterRemained,
                            filterWarning,
                            filterAlarm,
                            filterSelect,
                            filterReset
                        )
                    }
                    FilterType.ADS.type -> {
                        // 活性炭
                        filterRemained = deviceData.adsFilterRemained
                        filterWarning = deviceData.adsFilterWarning
                        filterAlarm = deviceData.adsFilterAlarm
                        filterSelect = deviceData.adsFilterSelect
                        filterReset = deviceData.adsFilterReset
                        syncFilterStatus(
                            filter,
                            filterRemained,
                            filterWarning,
                            filterAlarm,
                            filterSelect,
                            filterReset
                        )
                    }

                    FilterType.RO.type -> {
                        // 反渗透
                        filterRemained = deviceData.roFilterRemained
                        filterWarning = deviceData.roFilterWarning
                        filterAlarm = deviceData.roFilterAlarm
                        filterSelect = deviceData.roFilterSelect
                        filterReset = deviceData.roFilterReset
                        syncFilterStatus(
                            filter,
                            filterRemained,
                            filterWarning,
                            filterAlarm,
                            filterSelect,
                            filterReset
                        )
                    }
                    FilterType.TAS.type -> {
                        // TAS
                        filterRemained = deviceData.tasFilterRemained
                        filterWarning = deviceData.tasFilterWarning
                        filterAlarm = deviceData.tasFilterAlarm
                        filterSelect = deviceData.tasFilterSelect
                        filterReset = deviceData.tasFilterReset
                        syncFilterStatus(
                            filter,
                            filterRemained,
                            filterWarning,
                            filterAlarm,
                            filterSelect,
                            filterReset
                        )
                    }
                    FilterType.FINE.type -> {
                        // fine
                        filterRemained = deviceData.fineFilterRemained
                        filterWarning = deviceData.fineFilterWarning
                        filterAlarm = deviceData.fineFilterAlarm
                        filterSelect = deviceData.fineFilterSelect
                        filterReset = deviceData.fineFilterReset
                        syncFilterStatus(
                            filter,
                            filterRemained,
                            filterWarning,
                            filterAlarm,
                            filterSelect,
                            filterReset
                        )
                    }
                    // RAW is the last branch and there is no else, so unmatched types fall through
                    // without any call.
                    FilterType.RAW.type -> {
                        // RAW
                        filterRemained = deviceData.rawFilterRemained
                        filterWarning = deviceData.rawFilterWarning
                        filterAlarm = deviceData.rawFilterAlarm
                        filterSelect = deviceData.rawFilterSelect
                        filterReset = deviceData.rawFilterReset
                        syncFilterStatus(
                            filter,
                            filterRemained,
                            filterWarning,
                            filterAlarm,
                            filterSelect,
                            filterReset
                        )
                    }
                }
                // The entry is written back at its own index after every pass, including for
                // unmatched types.
                filterList[index] = filter
            }
        }
    }

    /**
     * Tells the base class which class to parse incoming device data into.
     */
    override fun getDeviceDataClass(): Class<SmartPurifierData> {
        return SmartPurifierData::class.java
    }


    /**
     * Returns a new default-built data object on each call.
     */
    override fun initDeviceData(): SmartPurifierData {
        return SmartPurifierData()
    }

    /**
     * Command code handed to the base class for stopping the current alarm, the same string the
     * central purifier uses.
     */
    override fun getStopAlarmCode(): String {
        return "stopCurrentAlarm"
    }


}
