/*
 * Keeps a central water purifier's displayed state in step with each data update from the device
 * SDK. onDeviceDataChange copies mode, inlet and outlet TDS and water used into the base device,
 * refreshes segment values from the attribute map and picks the water-used unit label from the
 * volume-unit segment. When the source data lists filters, updateFilterStatus then syncs filters
 * of the generic filter type from device-wide values.
 */
package com.galdarix.healthywater.device.centralWaterPurifier

import android.text.TextUtils
import com.galdarix.healthywater.device.BaseDevice
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.device.FilterType
import com.galdarix.healthywater.device.bean.SegmentId
import com.galdarix.uhome.usdk.api.uSDKDevice

class CentralWaterpurifier : BaseDevice<CentralWaterpurifierData> {

    /**
     * Both constructors set sort position 102 and the default unit "m³", which a data change may
     * replace.
     */
    constructor(sdkDevice: uSDKDevice) : super(sdkDevice) {
        setSortNum(102)
        setWaterUsedUnit("m³")
    }

    constructor(name: String, mac: String, typeId: String, map: MutableMap<String, Any>?, device: uSDKDevice?)
            : super(name, mac, typeId, map, device) {
        setWaterUsedUnit("m³")
        setSortNum(102)
    }


    override fun onDeviceDataChange(data: CentralWaterpurifierData) {
        val status = data.operationMode
        setDeviceStatus(getDeviceStatus(status))
        setInTds(data.rawTDS)
        setOutTds(data.purifiedTDS)
        setWaterUsed(data.waterUsed)
        analysisFunctions()
        val volUnit = findSegmentById(SegmentId.volumeUnit.id)
        if (volUnit != null) {
            // The numeric unit is matched as a string code, e.g. volumeUnit 2 looks up item code
            // "2"; with no segment, no item or a blank name, the previous unit label stays.
            val item = volUnit.findSegmentItemByCode(data.volumeUnit.toString())
            if (item != null && !TextUtils.isEmpty(item.name)) {
                setWaterUsedUnit(item.name)
            }
        }


        // Syncing runs only for a non-null, non-empty list, which also keeps the cast in
        // updateFilterStatus from meeting null.
        if (deviceSourceData != null && deviceSourceData!!.filterList != null) {
            if (deviceSourceData!!.filterList!!.isNotEmpty()) {
                updateFilterStatus(data)
            }
        }
    }

    private fun analysisFunctions() {
        val list = deviceSourceData?.segmentList
        if (list.isNullOrEmpty()) {
            return
        }
        val statusMap = getAttributeMap()
        list.forEach {
            // Segments whose code is absent from the map keep their previous value.
            if (statusMap.containsKey(it.code)) {
                it.value = statusMap[it.code]?.value
            }
        }
    }

    /**
     * 更新滤芯信息
     * */
    private fun updateFilterStatus(deviceData: CentralWaterpurifierData) {
        // Filters of other types are left unsynced; every filter of the generic type gets the same
        // remaining life and flags.
        val filterList = deviceSourceData?.filterList as MutableList<FilterData>
        if (filterList.isNotEmpty()) {
            filterList.forEachIndexed { index, filter ->
                if (filter.type == FilterType.FILTER.type) {
                    val filterRemained: Int = deviceData.remainingFilterLife
                    val wifiFilterWarning = deviceData.isFilterLifeWarning
                    val wifiFilterAlarm = deviceData.isFilterLifeAlarm
                    // The data carries no selection flag, so each matched filter is marked as in
                    // use.
                    val filterSelect = true
                    val filterReset = deviceData.isFilterResetStatus
                    syncFilterStatus(
                        filter,
                        filterRemained,
                        wifiFilterWarning,
                        wifiFilterAlarm,
                        filterSelect,
                        filterReset
                    )
                }
                filterList[index] = filter
            }
        }
    }

    override fun getDeviceDataClass(): Class<CentralWaterpurifierData> {
        return CentralWaterpurifierData::class.java
    }

    override fun initDeviceData(): CentralWaterpurifierData {
        return CentralWaterpurifierData()
    }


    override fun getStopAlarmCode(): String {
        return "stopCurrentAlarm"
    }

}
