/*
 * Maps each CentralWaterpurifierData snapshot onto the shared BaseDevice fields: device status,
 * raw and purified TDS, water used, segment values, the volume unit label and filter status.
 * onDeviceDataChange is the entry point. It copies attribute values into the segments before it
 * looks up the volume unit segment, and it syncs filters only when the source data has a non-empty
 * filter list. Both constructors set sortNum to 102 and the unit to "m³".
 */
package com.galdarix.healthywater.data.device

import android.text.TextUtils
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.device.centralWaterPurifier.CentralWaterpurifierData
import com.galdarix.uhome.usdk.api.uSDKDevice

 open class CentralWaterPurifier : BaseDevice<CentralWaterpurifierData> {

    constructor(name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?, sdkDevice: uSDKDevice?) : super(
        name,
        mac,
        typeId,
        extras,
        sdkDevice
    ){
        // "m³" stays the unit until onDeviceDataChange finds a segment item with a name for the
        // reported volume unit code.
        waterUsedUnit = "m³"
        sortNum = 102
    }

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice){
        sortNum = 102
        waterUsedUnit = "m³"
    }

    override fun getDeviceDataClass(): Class<CentralWaterpurifierData> {
        return CentralWaterpurifierData::class.java
    }

    override fun initDeviceData(): CentralWaterpurifierData {
        return CentralWaterpurifierData()
    }

    override fun onDeviceDataChange(data: CentralWaterpurifierData) {
        deviceStatus = getDeviceStatus(data.operationMode)
        inTds = data.rawTDS
        outTds = data.purifiedTDS
        waterUsed = data.waterUsed
        analysisFunctions()
        // volumeUnit is turned into a string to match item codes, so a value of 1 looks up code
        // "1". A missing item or an empty name keeps the earlier unit.
        findSegmentById(SegmentId.volumeUnit.id)?.let {
            val item = it.findSegmentItemByCode(data.volumeUnit.toString())
            if (item != null && !TextUtils.isEmpty(item.name)) {
                waterUsedUnit = item.name
            }
        }
        // This is skipped when the source data or its filter list is null or empty.
        deviceSourceData?.filterList?.let {
            if(it.isNotEmpty()) {
                updateFilterStatus(data)
            }
        }
    }

    private fun updateFilterStatus(data: CentralWaterpurifierData) {
        val filterList = deviceSourceData?.filterList as MutableList<FilterData>
        //找到滤芯功能
        var i = 0
        if(!filterList.isEmpty()){
            for(item in filterList){
                // Only entries of FILTER type are synced, and every such entry gets the same
                // remaining life, warning, alarm and reset flags from this one snapshot.
                if(item.type == FilterType.FILTER.type){
                    syncFilterStatus(item, data.remainingFilterLife,data.isFilterLifeWarning,data.isFilterLifeAlarm,true,data.isFilterResetStatus)
                }
                // i moves in step with the loop, so each item is written back to its own index.
                filterList[i++] = item
            }
        }
    }

    /**
     * Copies the current attribute value into every segment whose code is a key of attributeMap.
     * Segments with no matching attribute keep their previous value.
     */
    private fun analysisFunctions() {
        val segmentList =deviceSourceData?.segmentList
        if(segmentList != null && !segmentList.isEmpty()){
            val map = attributeMap
            segmentList.let{for(segment in it){
                if(map.containsKey(segment.code)){
                    segment.value = map[segment.code]?.value
                }
            }}
        }
    }
    override fun getStopAlarmCode(): String {
        return "stopCurrentAlarm"
    }
}
