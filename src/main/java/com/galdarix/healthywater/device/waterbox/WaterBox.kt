/*
 * Models a water-box device on top of BaseDevice. Each incoming WaterBoxData snapshot updates the
 * TDS readings, the water used and the standby status, and, when the device source data holds
 * filters, each filter entry. The base class gets the data class and a blank starting snapshot
 * from getDeviceDataClass and initDeviceData. getWaterQualityDesc reads the raw water quality code
 * from deviceData and maps it to a description.
 */
package com.galdarix.healthywater.device.waterbox

import com.galdarix.healthywater.device.BaseDevice
import com.galdarix.healthywater.device.DeviceSourceData
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.device.FilterType
import com.galdarix.uhome.usdk.api.uSDKDevice

open class WaterBox : BaseDevice<WaterBoxData> {

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice) {
        // Both constructors set the same sortNum, so a WaterBox sorts the same whether it is built
        // from an SDK device or from a stored name, mac and attributes.
        sortNum = 2
    }

    constructor(name: String, mac: String, typeId: String, attributeList: Map<String, Any>?, device: uSDKDevice?) : super(name, mac, typeId, attributeList, device) {
        sortNum = 2
    }

    override fun getStopAlarmCode(): String {
        return "2000ZX"
    }

    override fun getGroupCmdName(): String? {
        // This device type has no group command name.
        return null
    }

    override fun onDeviceDataChange(data: WaterBoxData) {
        inTds = data.inTds
        outTds = data.outTds
        waterUsed = data.totalFlow

        // The two standby codes are checked independently. If neither matches, deviceStatus keeps
        // its previous value; if both match, the second assignment wins.
        if ("222001" == data.executeStandby) {
            deviceStatus = "待机"
        }
        if ("222002" == data.cancelStandby) {
            deviceStatus = "未待机"
        }
        // set filter data
        if (deviceSourceData != null && deviceSourceData!!.filterList != null && deviceSourceData!!.filterList!!.isNotEmpty())
            // The null and empty checks here guard the cast to MutableList in updateFilterStatus,
            // which would fail on a null list.
            updateFilterStatus(data)
    }

    override fun getDeviceDataClass(): Class<WaterBoxData> {
        return WaterBoxData::class.java
    }

    override fun initDeviceData(): WaterBoxData {
        return WaterBoxData()
    }

    private fun updateFilterStatus(waterBoxData: WaterBoxData) {
        val filterList = deviceSourceData?.filterList as MutableList<FilterData>
        if (filterList.isNotEmpty()) {
            filterList.forEachIndexed { index, filterData ->
                filterData.apply {
                    // Each filter's type string is matched against five FilterType entries and
                    // synced from the snapshot's matching show flag, value and status fields. A
                    // filter with any other type is not synced.
                    when (type) {
                        FilterType.PRI.type -> syncFilterStatus(this, waterBoxData.firstFilterShow, false, false, false, false, waterBoxData.firstFilter, waterBoxData.firstFilterStatus)
                        FilterType.ADS.type -> syncFilterStatus(this, waterBoxData.adsorbShow, false, false, false, false, waterBoxData.adsorb, waterBoxData.adsorbStatus)
                        FilterType.RO.type -> syncFilterStatus(this, waterBoxData.reverseOsmosisShow, false, false, false, false, waterBoxData.reverseOsmosis, waterBoxData.reverseOsmosisStatus)
                        FilterType.TAS.type -> syncFilterStatus(this, waterBoxData.tasteShow, false, false, false, false, waterBoxData.taste, waterBoxData.tasteStatus)
                        FilterType.FINE.type -> syncFilterStatus(this, waterBoxData.exactFilterShow, false, false, false, false, waterBoxData.exactFilter, waterBoxData.exactFilterStatus)
                    }
                    // Puts the same instance back at its own index, so the list keeps its order
                    // and size.
                    filterList[index] = this
                }
            }
        }
    }


    fun getWaterQualityDesc(): String {
        // Unknown or null codes fall back to the same text as code 322000.
        return when (deviceData.rawWaterQuality) {
            "322000" -> "原水杂质很少"
            "322001" -> "原水杂质少"
            "322002" -> "原水杂质较少"
            "322003" -> "原水杂质有点多"
            "322004" -> "原水杂质较多"
            "322005" -> "原水水质不合格"
            else -> "原水杂质很少"
        }
    }
}
