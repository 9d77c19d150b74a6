/*
 * Supplies a demo central water softener that answers with fixed values instead of live readings.
 * Both constructors place it at sort position 102 and show water use in m³; id, name, status and
 * an empty alarm list are all constants. execCommand ignores its arguments and, after a 500 ms
 * delay, runs onDeviceDataChange, invokeDeviceChangeCallback and the caller's callback on the main
 * thread, in that order. The deviceData getter writes fixed TDS values into the base data on every
 * read.
 */
package com.galdarix.healthywater.data.device

import android.annotation.SuppressLint
import android.text.TextUtils
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.healthywater.device.centralWaterSoftener.CentralWaterSoftenerData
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
 * 中央软水器(虚拟体验)
 */
open class VirtualCentralWaterSoftener : CentralWaterSoftener {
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
            // TextUtils.isEmpty is true for both null and "", so an unset status shows the fixed
            // standby text rather than a blank.
            if (TextUtils.isEmpty(deviceStatus))
                return "待机"
            return deviceStatus
        }
        set(value) {
            super.deviceStatus = value
        }

    /**
     * Each read mutates the object returned by super.deviceData, setting purifiedTDS to 39 and
     * rawTDS to 365, so anything stored there earlier is overwritten.
     */
    override var deviceData: CentralWaterSoftenerData = super.deviceData
        get() {
            val deviceData = super.deviceData
            deviceData.purifiedTDS = 39
            deviceData.rawTDS = 365
            return deviceData
        }

    override fun getAlarmList(): List<uSDKDeviceAlarm> {
        return ArrayList()
    }

    @SuppressLint("CheckResult")
    override fun execCommand(arguments: List<uSDKArgument>, callBack: CommandCallback?) {
        val restUsdkOk = uSDKErrorConst.RET_USDK_OK
        // The Disposable from subscribe is not kept, which is why the CheckResult lint is
        // suppressed; the emitted value is always RET_USDK_OK.
        Observable.just(restUsdkOk)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Readings are set before listeners are notified, and listeners before the
                    // caller, so both see the updated values.
                    onDeviceDataChange(deviceData)
                    invokeDeviceChangeCallback()
                    callBack?.onResult(restUsdkOk)
                })
    }

    /**
     * The incoming data is ignored; every call sets the same three readings.
     */
    override fun onDeviceDataChange(data: CentralWaterSoftenerData) {
        this.outTds = 39
        this.inTds = 365
        this.waterUsed = 1897.0

    }

    override fun getDeviceId(): String {
        return "VFFFFFFFF3"
    }

    override fun getName(): String {
        return "中央软水器(虚拟体验)"
    }

    override fun getStatus(): Int {
        return 4
    }

    override val isVirtualDevice: Boolean
        get() {
            return true
        }
}
