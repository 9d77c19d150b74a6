/*
 * Maps each CentralWaterSoftenerData snapshot onto the shared BaseDevice fields: device status,
 * raw and purified TDS, water used, segment values and the volume unit label. Unlike the purifier,
 * it does no filter syncing. Both constructors set sortNum to 101 and the unit to "m³".
 */
package com.galdarix.healthywater.data.device

import android.text.TextUtils
import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftenerData
import com.galdarix.uhome.usdk.api.uSDKDevice

 open class CentralWaterSoftener : BaseDevice<CentralWaterSoftenerData> {

    constructor(name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?, sdkDevice: uSDKDevice?) : super(name, mac, typeId, extras, sdkDevice){
        sortNum = 101
        waterUsedUnit = "m³"
    }

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice){
        sortNum = 101
        waterUsedUnit = "m³"
    }

    override fun getDeviceDataClass(): Class<CentralWaterSoftenerData> {
        return CentralWaterSoftenerData::class.java
    }

    override fun initDeviceData(): CentralWaterSoftenerData {
        return CentralWaterSoftenerData()
    }

    /**
     * Segment values are refreshed first. The unit is then replaced only when the segment item for
     * volumeUnit's string code exists and has a non-empty name.
     */
    override fun onDeviceDataChange(data: CentralWaterSoftenerData) {
        deviceStatus = getDeviceStatus(data.operationMode)
        inTds = data.rawTDS
        outTds = data.purifiedTDS
        waterUsed = data.waterUsed
        analysisFunctions()
        //获取用水量的单位
        findSegmentById(SegmentId.volumeUnit.id)?.let {
            val item = it.findSegmentItemByCode(data.volumeUnit.toString())
            if (item != null && !TextUtils.isEmpty(item.name)) {
                waterUsedUnit = item.name
            }
        }
    }

    /**
     * Each segment whose code is in attributeMap takes that attribute's value, and all other
     * segments are left unchanged.
     */
    private fun analysisFunctions() {
        val segmentList = deviceSourceData?.segmentList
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
