/*
 * Picks the concrete UHDevice class for a typeId from the modelType in its DeviceSourceData. The
 * source data comes from extras under "key_device_source_data" when that key is present. Otherwise
 * it is read from the raw resource named by the DeviceAux for the typeId. generate returns null
 * when no source data is obtained, and also when modelType is not 0 to 3.
 */
package com.galdarix.healthywater.data.device

import com.google.gson.reflect.TypeToken
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.device.DeviceSourceData
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.delegate.DeviceAux
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.utils.ResourceUtils
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceFactory
import com.galdarix.uhome.usdk.api.uSDKDevice
import java.lang.reflect.Type

class DeviceFactory: UHDeviceFactory() {
    override fun generate(sdkDevice: uSDKDevice?, name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?): UHDevice? {
        var device: UHDevice? = null
        var data: DeviceSourceData? = null

        // Source data supplied in extras takes precedence. Null extras, or extras without the key,
        // fall back to the resource lookup.
        if (extras == null) {
            data = getDeviceSourceData(typeId)
        } else if (extras.containsKey("key_device_source_data")) {
            data = extras["key_device_source_data"] as DeviceSourceData
        } else {
            data = getDeviceSourceData(typeId)
        }
        if(data != null){
            // 0 gives WaterBox, 1 gives SmartPurifier, 2 gives CentralWaterPurifier and 3 gives
            // CentralWaterSoftener. Any other value leaves device null.
            when (data.modelType) {
                0 -> {
                    device = WaterBox(name,mac,typeId,extras,sdkDevice)
                }
               1 -> {
                   device = SmartPurifier(name,mac,typeId,extras,sdkDevice)
               }
               2 ->{
                    device =  CentralWaterPurifier(name,mac,typeId,extras,sdkDevice)
               }
               3 ->{
                   device =  CentralWaterSoftener(name,mac,typeId,extras,sdkDevice)
               }
                else -> {}
            }
            return device
            } else{
                return null
            }
    }
    private fun getDeviceSourceData(typeId: String): DeviceSourceData? {
        // The DeviceAux is resolved through the AuxDelegate property delegate for this typeId.
        // When it is null, a null raw name is passed on.
        val deviceAux : DeviceAux? by AuxDelegate(HealthApplication.instance,typeId)
        // An anonymous TypeToken subclass captures the DeviceSourceData type, which is then passed
        // to readRawData.
        val dsaType: Type = object : TypeToken<DeviceSourceData>() {}.type
        return ResourceUtils.readRawData(HealthApplication.instance, deviceAux?.rawName, dsaType) as DeviceSourceData?
    }
}
