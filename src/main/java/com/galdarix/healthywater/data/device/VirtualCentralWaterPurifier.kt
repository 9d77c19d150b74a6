/*
 * Simulates a central water purifier that has no hardware behind it. It reports a fixed id, name
 * and status, no alarms, and a data object whose TDS and filter-life fields are overwritten on
 * every read. Commands are accepted whatever their arguments: after a short delay the fixed
 * readings are reapplied, listeners are notified and the caller gets a success code.
 */
package com.galdarix.healthywater.data.device

import android.annotation.SuppressLint
import android.text.TextUtils
import com.galdarix.healthywater.device.centralWaterPurifier.CentralWaterpurifierData
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.usdk.api.uSDKArgument
import com.galdarix.uhome.usdk.api.uSDKDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class VirtualCentralWaterPurifier : CentralWaterPurifier {

    constructor(name: String,
                mac: String,
                typeId: String,
                extras: MutableMap<String, Any>?,
                sdkDevice: uSDKDevice?) : super(name, mac, typeId, extras, sdkDevice) {
        // Both constructors set the same unit and sort number, so either path yields an identical
        // device.
        waterUsedUnit = "m³"
        sortNum = 102
    }

    constructor(sdkDevice: uSDKDevice) : super(sdkDevice) {
        sortNum = 102
        waterUsedUnit = "m³"
    }

    override fun getAlarmList(): List<uSDKDeviceAlarm> {
        return ArrayList<uSDKDeviceAlarm>()
    }

    @SuppressLint("CheckResult")
    override fun execCommand(arguments: List<uSDKArgument>, callBack: CommandCallback?) {
        // Emits the OK code after 500 ms off the main thread, then runs the block on the main
        // thread; the arguments are never used.
        Observable.just(uSDKErrorConst.RET_USDK_OK)
                .delay(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Reapplies the fixed readings before invokeDeviceChangeCallback so that
                    // listeners see them, and only then reports success.
                    onDeviceDataChange(deviceData)
                    invokeDeviceChangeCallback()
                    callBack?.onResult(uSDKErrorConst.RET_USDK_OK)
                }
    }

    /**
     * Ignores the incoming data and always sets outTds to 10, inTds to 20 and waterUsed to 33.0.
     */
    override fun onDeviceDataChange(data: CentralWaterpurifierData) {
        outTds = 10
        inTds = 20
        waterUsed = 33.0
    }

    override fun getDeviceId(): String = "VFFFFFFFF2"

    override fun getName(): String = "中央净水器(虚拟体验)"

    override fun getStatus(): Int = 4

    override val isVirtualDevice: Boolean
        get() = true

    override var deviceData: CentralWaterpurifierData = super.deviceData
        get() {
            // Changes the superclass's object in place on each read, so those fixed values persist
            // there too.
            val deviceData = super.deviceData
            deviceData.remainingFilterLife = 90
            deviceData.purifiedTDS = 39
            deviceData.rawTDS = 365
            return deviceData
        }
        set(value) {
            field = value
        }

    override var deviceStatus: String
        get() {
            var status = super.deviceStatus
            // An empty or null status is shown as a fixed placeholder string instead.
            if (TextUtils.isEmpty(status)) {
                status = "待机"
            }
            return status
        }
        set(value) {
            super.deviceStatus = value
        }
}
