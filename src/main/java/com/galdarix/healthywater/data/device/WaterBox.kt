/*
 * Turns raw water box data into the fields the app displays. onDeviceDataChange copies TDS and
 * total flow, updates the status from the two standby flags, and refreshes filter entries when the
 * source data holds a non-empty filter list. updateFilterStatus matches each filter entry by type
 * to the matching group of show, value and status fields and hands them to syncFilterStatus.
 * waterQualityDesc maps the raw quality code to a text description.
 */
package com.galdarix.healthywater.data.device

import com.galdarix.healthywater.device.FilterData
import com.galdarix.uhome.usdk.api.uSDKDevice

/** 水盒子 */
open class WaterBox : BaseDevice<WaterBoxData>{

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice){
        sortNum = 2
    }

    constructor(name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?, sdkDevice: uSDKDevice?)
            : super(name, mac, typeId, extras, sdkDevice){
        sortNum = 2
    }

    override fun getDeviceDataClass(): Class<WaterBoxData> = WaterBoxData::class.java

    val waterQualityDesc:String
        get() {
            // Six known codes each map to their own text; any other value, including null, gets
            // the same text as "322000".
            val quality = deviceData.rawWaterQuality
            return when {
                "322000" == quality -> "原水杂质很少"
                "322001" == quality -> "原水杂质少"
                "322002" == quality -> "原水杂质较少"
                "322003" == quality -> "原水杂质有点多"
                "322004" == quality -> "原水杂质较多"
                "322005" == quality -> "原水水质不合格"
                else -> "原水杂质很少"
            }
        }

    override fun onDeviceDataChange(data: WaterBoxData) {
        inTds = data.inTds
        outTds = data.outTds
        // totalFlow is widened to Double for the shared waterUsed field.
        waterUsed = data.totalFlow.toDouble()
        // The cancel check runs second, so if both flags match, the status ends as not-standby. If
        // neither matches, the previous status stays.
        if (WaterBoxConst.CmdValue.EXECUTE_STANDBY == data.executeStandby) {
            deviceStatus = "待机"
        }
        if (WaterBoxConst.CmdValue.CANCEL_STANDBY == data.cancelStandby) {
            deviceStatus = "未待机"
        }
        // The safe-call chain is true only when deviceSourceData and its filterList exist and the
        // list has items, so the cast inside updateFilterStatus is reached only in that case.
        if (deviceSourceData?.filterList?.isNotEmpty() == true){
            updateFilterStatus(data)
        }
    }

    private fun updateFilterStatus(deviceData: WaterBoxData) {
        val filterList = deviceSourceData?.filterList as MutableList<FilterData>
        if (filterList.isNotEmpty()){
            val iterator = filterList.iterator()
            // withIndex supplies each entry's position so it can be written back below. Entries
            // whose type matches none of the five cases are left as they are.
            for((index, filterData) in iterator.withIndex()){
                when(filterData.type){
                    // All five branches pass the same four false flags; only the show, value and
                    // status fields differ per filter type.
                    FilterType.PRI.type -> syncFilterStatus(filterData, deviceData.firstFilterShow, false, false, false, false, deviceData.firstFilter, deviceData.firstFilterStatus)
                    FilterType.ADS.type -> syncFilterStatus(filterData, deviceData.adsorbShow, false, false, false, false, deviceData.adsorb, deviceData.adsorbStatus)
                    FilterType.RO.type -> syncFilterStatus(filterData, deviceData.reverseOsmosisShow, false, false, false, false, deviceData.reverseOsmosis, deviceData.reverseOsmosisStatus)
                    FilterType.TAS.type -> syncFilterStatus(filterData, deviceData.tasteShow, false, false, false, false, deviceData.taste, deviceData.tasteStatus)
                    FilterType.FINE.type -> syncFilterStatus(filterData, deviceData.exactFilterShow, false, false, false, false, deviceData.exactFilter, deviceData.exactFilterStatus)
                }
                filterList[index] = filterData
            }
        }
    }

    override fun initDeviceData() = WaterBoxData()

    override fun getGroupCmdName(): String? = null

    override fun getStopAlarmCode(): String = "2000ZX"
}
