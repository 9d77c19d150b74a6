/*
 * Represents a pre-filter device on top of BaseDevice, bound to PreFilterData and open for
 * subclassing. On each data update it sets the status text from the running mode and records
 * rawTDS as inTds. It then refreshes segment values from the current attribute map.
 */
package com.galdarix.healthywater.data.device

import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.uhome.usdk.api.uSDKDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute

/**
 * 前置过滤器
 */
open class PreFilter : BaseDevice<PreFilterData> {

    constructor(name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?, sdkDevice: uSDKDevice?) : super(
        name, mac, typeId, extras, sdkDevice
    ) {
        sortNum = 101
        waterUsedUnit = "m\u00b3"
    }

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice) {
        sortNum = 101
        // Same sort order and cubic-metre water unit as in the other constructor.
        waterUsedUnit = "m\u00b3"
    }


    override fun initDeviceData(): PreFilterData {
        return PreFilterData()
    }

    override fun getDeviceDataClass(): Class<PreFilterData> {
        return PreFilterData::class.java
    }

    override fun getStopAlarmCode(): String {
        return "otherAlarm"
    }

    override fun onDeviceDataChange(data: PreFilterData) {
        deviceStatus = getDeviceStatus(data.runningMode)
        // inTds is overwritten on every update, so it holds the latest raw reading.
        inTds = data.rawTDS
        analysisFunctions()
    }

    override fun getDeviceStatus(status: Int): String {
        return deviceSourceData?.deviceStatusData
            ?.get(deviceData.runningMode) ?: ""
    }

    //解析下面功能点
    private fun analysisFunctions() {
        //获取设备文本状态数据
        val segmentList: List<Segment> = deviceSourceData?.segmentList
            ?: return
        //文本能力
        if (segmentList.isNotEmpty()) {
            // A null segment list has already returned early, and an empty list skips this block,
            // so nothing changes in either case.
            val attributes: Map<String, uSDKDeviceAttribute> = this.attributeMap
            //检查是否存在对应的code
            for (segment in segmentList) {
                // Only segments whose code appears in the attribute map are updated; the others
                // keep their old value.
                if (attributes.containsKey(segment.code)) {
                    val deviceAttribute = attributes[segment.code]
                    segment.value = deviceAttribute?.value
                }
            }
        }
    }
}
