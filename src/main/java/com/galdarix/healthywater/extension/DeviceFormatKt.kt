/*
 * Extension helpers that turn device objects into log strings and UI values. The icon and status
 * helpers both key on whether `status` equals `UHDevice.STATUS_READY`. Display text comes from
 * `HealthApplication.instance`, so that instance must exist before `obtainStatusDesc` is called.
 */
package com.galdarix.healthywater.extension

import android.support.annotation.DrawableRes
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute

internal fun UHDevice.formatString(): String {
    return "UHDevice: mTypeId: $typeId, mMac: $mac, name: $name, smartLinkSoftwareVersion: $smartLinkSoftwareVersion, smartLinkHardwareVersion: $smartLinkHardwareVersion, deviceBindKey: deviceBindKey: $deviceBindKey,mBrand: ${brandType?.code}， mExtras： ${getmExtras()}"
}

@DrawableRes
internal fun UHDevice.obtainWifiResource(): Int {
    // Only the ready state gets the green icon; every other status value falls through to gray.
    val wifiDrawRes = if (this.status == UHDevice.STATUS_READY) {
        R.drawable.icon_wifi_green
    } else R.drawable.icon_wifi_gray
    return wifiDrawRes
}

internal fun UHDevice.obtainStatusDesc(): String {
    return if (status != UHDevice.STATUS_READY) {
        HealthApplication.instance.getString(R.string.device_off_line)
    } else {
        // Offline is checked first, so an alarm on a device that is not ready still reads as
        // offline. A ready device without an alarm that is not a `BaseDevice` yields an empty
        // string.
        if (isAlarmOn) HealthApplication.instance.getString(R.string.device_fault) else if (this is BaseDevice<*>) deviceStatus else ""
    }
}

internal fun UHDeviceAlarm.formatString(): String {
    return "UHDeviceAlarm: mac: $code, typeId: $title, alarmCode: $content, alarmName: $level,alarmDesc：$time, alarmTime: $source"

}

internal fun uSDKDeviceAttribute.formatString(): String {
    return "uSDKDeviceAttribute: attr: $name, attrValue: $value"
}
