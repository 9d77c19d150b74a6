/*
 * Predicate for removeAll that matches devices by id and, on a match, also removes the device from
 * the shared DeviceCache when the cache holds that id.
 */
package com.galdarix.healthywater.ui.device

import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.uhome.uhdevice.UHDevice

internal class DeviceRemovalMatcher(private val deviceId: String) : (UHDevice) -> Boolean {

    override fun invoke(device: UHDevice): Boolean {
        val deviceRemoved =  device.deviceId == deviceId
        if (deviceRemoved && DeviceCache.obtainInstance().contains(deviceId)) {
            DeviceCache.obtainInstance().remove(device)
        }
        return deviceRemoved
    }
}
