/*
 * Picks the concrete device class for a type. It reads the DeviceSourceData from the extras when
 * present, and otherwise parses it from a JSON resource found for the typeId. The modelType of
 * that data selects one of four classes. The chosen class is built from the original extras, so
 * data loaded here only decides the class.
 */
package com.galdarix.healthywater.device

import com.google.gson.reflect.TypeToken
import com.galdarix.healthywater.App
import com.galdarix.healthywater.device.centralWaterPurifier.CentralWaterpurifier
import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftener
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.device.waterbox.WaterBox
import com.galdarix.healthywater.utils.JsonUtils
import com.galdarix.uhome.uhdevice.UhDevice
import com.galdarix.uhome.uhdevice.UhDeviceFactory
import com.galdarix.uhome.usdk.api.uSDKDevice

class DeviceFactory:UhDeviceFactory(){

    private fun getDeviceSourceData(typeId: String): DeviceSourceData? {
        val asset = App.instance()
        // AuxDelegate resolves the resource entry for this typeId; a null result passes a null
        // name on to the parser.
        val deviceAux by AuxDelegate(asset,typeId)
        // TypeToken carries the full generic type, so the JSON parser can build a
        // DeviceSourceData.
        val dsaType = object : TypeToken<DeviceSourceData>() {}.type
        return JsonUtils.parseJson(App.instance(), deviceAux?.rawName, dsaType)
    }

    override fun generate(mSDKDevice: uSDKDevice?, deviceName: String, deviceMac: String, typeId: String, deviceExtras: Map<String, Any>?): UhDevice?{

        var deviceSourceData:DeviceSourceData?
        if(deviceExtras != null && deviceExtras!!.containsKey("device_source_data")){
            deviceSourceData =  deviceExtras!!["device_source_data"] as DeviceSourceData
        }else{
            deviceSourceData = getDeviceSourceData(typeId)
        }
        // Unknown or missing modelType, including null source data, yields no device.
        return when (deviceSourceData?.modelType) {
            0 -> {
                WaterBox(deviceName, deviceMac, typeId, deviceExtras, mSDKDevice)
            }
            1 -> {
                SmartPurifier(deviceName, deviceMac, typeId, deviceExtras, mSDKDevice)
            }
            2 -> {
                CentralWaterpurifier(deviceName, deviceMac, typeId, deviceExtras, mSDKDevice)
            }
            3 -> {
                CentralWaterSoftener(deviceName, deviceMac, typeId, deviceExtras, mSDKDevice)
            }
            else -> null
        }
    }
}
