/*
 * Defines a UHDevice subclass whose public constructor fixes the name, mac and typeId and passes
 * no extras and no SDK device. Every override returns an empty string or null, or does nothing, so
 * this device reports no alarms, parses no attributes and has no group command name.
 */
package com.galdarix.healthywater.data.device

import android.content.Context
import com.galdarix.uhome.uhdevice.BrandType
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute

class AddVertualDevice : UHDevice {
    /**
     * This no-argument constructor is the only public way to build the class, because both other
     * constructors are private.
     */
    constructor() : super("add", "ADDFFFFFFF0", "add1461071080c000000000000000000000000000000000000000000000000001", null, null)

    /**
     * After the superclass constructor runs, the extras are stored again through setmExtras.
     */
    private constructor(name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?, sdkDevice: uSDKDevice?) : super(name, mac, typeId, extras, sdkDevice) {
        setmExtras(extras)
    }

    private constructor(sdkDevice: uSDKDevice) : super(sdkDevice)

    override fun getStopAlarmCode(): String {
        return ""
    }

    /**
     * Because this returns null, no alarm is ever produced for this device type, whatever alarm
     * comes in.
     */
    override fun convertAlarmInfo(context: Context?, alarm: uSDKDeviceAlarm?): UHDeviceAlarm? {
        return null
    }

    override fun updateDeviceDate(brand: BrandType?) {
    }

    override fun analysisDeviceAttributes(attributes: MutableMap<String, uSDKDeviceAttribute>?) {
    }

    override fun getGroupCmdName(): String {
        return ""
    }
}
