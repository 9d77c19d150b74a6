/*
 * Supplies a demo smart purifier that follows the same pattern as the demo softener. It uses sort
 * position 102, the m³ unit, a constant id, name and status, and an empty alarm list. execCommand
 * accepts any arguments, waits 500 ms on the io scheduler and then, on the main thread, sets fixed
 * readings, notifies device-change listeners and reports RET_USDK_OK. Unlike the softener, it does
 * not override deviceData.
 */
package com.galdarix.healthywater.data.device

import android.annotation.SuppressLint
import android.text.TextUtils
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.usdk.api.uSDKArgument
import com.galdarix.uhome.usdk.api.uSDKDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * 智能净水器(虚拟体验设备)
 */
open class VirtualSmartPurifier : SmartPurifier {
    constructor(sdkDevice: uSDKDevice) : super(sdkDevice) {
        sortNum = 102
        waterUsedUnit = "m³"
    }

    constructor(name: String, mac: String, typeId: String, extras: MutableMap<String, Any>?, sdkDevice: uSDKDevice?)
            : super(name, mac, typeId, extras, sdkDevice) {
        waterUsedUnit = "m³"
        sortNum = 102
    }


    override var deviceStatus: String
        get() {
            val deviceStatus = super.deviceStatus
            // Null or empty base status falls back to the fixed standby text.
            if (TextUtils.isEmpty(deviceStatus))
                return "待机"
            return deviceStatus
        }
        set(value) {
            super.deviceStatus = value
        }

    override fun getAlarmList(): List<uSDKDeviceAlarm> {
        return ArrayList()
    }

    @SuppressLint("CheckResult")
    override fun execCommand(arguments: List<uSDKArgument>, callBack: CommandCallback?) {
        val restUsdkOk = uSDKErrorConst.RET_USDK_OK
        // A single value is delayed 500 ms. Subscription happens on io, and the result is handled
        // on the main thread, so the callback can touch UI.
        Observable.just(restUsdkOk)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The current deviceData is passed along, but the override below does not read
                    // it.
                    onDeviceDataChange(deviceData)
                    invokeDeviceChangeCallback()
                    callBack?.onResult(restUsdkOk)
                })
    }


    /**
     * Readings are always outTds 6, inTds 256 and waterUsed 123.0, whatever data arrives.
     */
    override fun onDeviceDataChange(data: SmartPurifierData) {
        this.outTds = 6
        this.inTds = 256
        this.waterUsed = 123.0
    }

    override fun getDeviceId(): String {
        return "201461071080c000000000000000000000000000000000000000000000000001"
    }

    override fun getName(): String {
        return "净水器(虚拟体验)"
    }

    override fun getStatus(): Int {
        return 4
    }

    override val isVirtualDevice: Boolean
        get() {
            return true
        }
}
