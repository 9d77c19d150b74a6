/*
 * Drives pairing a water device over Wi-Fi and binding it to the account, and also unbinds
 * devices. The current SSID is read into wifiLiveData, and deviceConfigInfo must be set before
 * startSmartLink runs. startSmartLink hands the SSID, password and the type's uplusId to the
 * SmartLink config. When the device reports ready, goNext builds a bind key, stores it on the
 * device, then binds it with the type's model id through a DeviceBindProxy. Every end of that
 * chain posts SUCCESS or FAILURE to stepLiveData and false to countDownLiveData, which stops the
 * countdown started at launch.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MutableLiveData
import android.content.Context.WIFI_SERVICE
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.repository.DeviceResponse
import com.galdarix.healthywater.ui.device.bind.BindDeviceStep
import com.galdarix.healthywater.ui.device.bind.proxy.DeviceBindProxy
import com.galdarix.healthywater.ui.device.bind.proxy.DeviceUnBindProxy
import com.galdarix.uhome.uhdevice.DeviceCallback
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.norroro.archs.base.BaseViewModel
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.apache.commons.codec.digest.DigestUtils
import timber.log.Timber

class BindDeviceViewModel: BaseViewModel() {

    // 设备操作类
    private val uhDeviceManager by lazy { UHDeviceManager.getInstance() }

    // 被选中的设备类型
    val typeLiveData by lazy { MutableLiveData<DeviceTypeEntity>() }

    // 删除设备
    val deleteDeviceLiveData by lazy { MutableLiveData<String>() }

    // 数据仓库
    private val deviceResponse by lazy { DeviceResponse() }

    // 被选中的设备类型
    var deviceConfigInfo: DeviceTypeEntity? = null

    // 设备信息
    private val modelTypeLiveData = MutableLiveData<List<ModelType>>()

    // 绑定设备步骤信息
    val stepLiveData = MutableLiveData<BindDeviceStep>()

    // 连接的Wifi名称
    val wifiLiveData = MutableLiveData<String>()

    // 连接的密码
    var wifiPassword: String = ""

    // 是否继续倒计时
    val countDownLiveData = MutableLiveData<Boolean>()

    // 绑定成功
    val bindSuccessLiveData = MutableLiveData<Boolean>()

    /**
     * 用户当前连接Wi-Fi
     */
    fun queryConnectWifiSsid() {
        // The SSID arrives wrapped in quotes, so one leading and one trailing quote are removed:
        // "\"Home\"" becomes Home. A value equal to the current one is not posted again, so
        // observers only see real changes.
        val wifiManager = HealthApplication.instance.applicationContext.getSystemService(
            WIFI_SERVICE
        ) as WifiManager
        val wifiInfo: WifiInfo = wifiManager.connectionInfo
        val ssid = wifiInfo.ssid
        val name = StringBuffer(ssid)
        if (name.startsWith("\"")) {
            name.delete(0, 1)
        }
        if (name.endsWith("\"")) {
            name.delete(name.length - 1, name.length)
        }
        val oldWifi = wifiLiveData.value
        if (oldWifi == null || !TextUtils.equals(oldWifi, name)) {
            wifiLiveData.postValue(name.toString())
        }
    }

    /**
     * 获取设备类型信息
     */
    fun getDevTypeInfo() {
        addDisposable {
            // An empty string is passed as the query argument. A null or empty result is dropped,
            // so modelTypeLiveData keeps its previous list.
            deviceResponse.getDevTypeInfo("").subscribe({ list ->
                if(list!=null && list.isNotEmpty()){
                    modelTypeLiveData.postValue(list)
                }
            }, {
                Timber.e("getDevTypeInfo - onFailure: $it")
            })
        }
    }

    /**
     * 开始绑定设备
     */
    fun startSmartLink() {
        // Without a selected type nothing is started. The user gets a toast and the countdown is
        // not posted.
        deviceConfigInfo ?: run {
            ToastUtils.showShort(R.string.need_select_device)
            return
        }

        // 开始倒计时
        countDownLiveData.postValue(true)

        Timber.e("uplusId: ${deviceConfigInfo!!.uplusId}")
        // The SSID comes from wifiLiveData, so queryConnectWifiSsid must have posted a value
        // first, or null is passed. Config ends on its own after
        // CustomConstant.TIMEOUT_BIND_DEVICE.
        uhDeviceManager.configSmartLink(
            wifiLiveData.value,
            wifiPassword, null, deviceConfigInfo!!.uplusId,
            CustomConstant.TIMEOUT_BIND_DEVICE, false, object : DeviceCallback {
                override fun onDeviceReady(uhDevice: UHDevice) {
                    //设备准备就绪后，针对不同的业务需求，要做不同的操作
                    Timber.e("ConfigDeviceFragment - onConfigResult: ${deviceConfigInfo!!.uplusId}")
                    // Only a ready device moves on to binding. onCompleted below just logs and
                    // changes no state.
                    goNext(uhDevice)
                }

                override fun onCompleted() {
                    Timber.e("ConfigDeviceFragment - onConfigSuccess: ${deviceConfigInfo!!.uplusId}")
                }

                override fun onError(throwable: Throwable?) {
                    throwable?.let {
                        Timber.e("onConfigFailed: $it")
                    }
                    // Every config error ends the flow as FAILURE, whether or not a throwable is
                    // supplied.
                    handleBindFailure()
                }
            })
    }

    /**
     * 停止smartlink
     */
    fun stopSmartLink() {
        // All callbacks are empty, so the outcome of stopping is neither reported nor turned into
        // a step.
        uhDeviceManager.stopSmartLink(object : DeviceCallback {
            override fun onDeviceReady(uhDevice: UHDevice) {
            }

            override fun onCompleted() {
            }

            override fun onError(throwable: Throwable?) {
            }
        })
    }


    private fun goNext(device: UHDevice) {
        Timber.e("goNext")

        Timber.e("goNext - device: ${device.toString()}")
        // The key is built first, then bound. Its failure posts FAILURE and shows a toast with the
        // error message appended to the localized prefix.
        addDisposable {
            bindUsdkDeviceKey(device)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The key must be set on the device before bindDevice, because the same
                    // UHDevice object is sent to the bind proxy.
                    device.deviceBindKey = it
                    bindDevice(device)
                }, {
                    Timber.e("ConfigDeviceFragment - goNext - Throwable: " + it?.message)
                    handleBindFailure()
                    val errorMsg =
                        HealthApplication.instance.getString(R.string.get_device_key_error) + it.message
                    ToastUtils.showShort(errorMsg)
                })
        }
    }

    private fun bindUsdkDeviceKey(uDevice: UHDevice): Observable<String> {
        Timber.e("bindUsdkDeviceKey")
        return Observable.create<String> { emitter ->
            val deviceId = uDevice.deviceId
            val macAddress = uDevice.mac
            deviceId ?: Timber.e("deviceId == null")
            macAddress ?: Timber.e("macAddress == null")
            // The timestamp appears in both the hash input and the payload, so each call yields a
            // different key.
            val long = System.currentTimeMillis()
            val STATIC_KEY = "YOUR_STATIC_KEY"
            val data = STATIC_KEY + macAddress + deviceId + long
            var digest7: String? = ""
            if (!TextUtils.isEmpty(data)) {
                val sha = DigestUtils.shaHex(data)
                digest7 = sha.substring(0, 7)
            }
            val keyData = "$deviceId?$digest7?$macAddress?$long"
            val security = StringBuilder()
            val base64 = Base64.encodeToString(keyData.toByteArray(), Base64.NO_WRAP)
            security.append(base64)
            Timber.e("getUsdkKeyDatas: keyData created")
            val usdkKey = "uhome://$security&0"
            Timber.e("getUsdkKeyDatas: usdkKey created")
            emitter.onNext(usdkKey)
            emitter.onComplete()
        }
    }

    private fun bindDevice(uDevice: UHDevice) {
        addDisposable {
            // The device takes the selected type's name. A missing model type is sent as an empty
            // string.
            uDevice.name = deviceConfigInfo!!.name
            val deviceList = listOf(uDevice)
            val modelId = deviceConfigInfo!!.modelType?:""
            bindDevice(deviceList, modelId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    handleBindSuccess()
                }, {
                    it?.let {
                        Timber.e("bindDevice - onFailure: " + it.toString())
                    }
                    handleBindFailure()
                    // The failure text is resolved against the current activity, which must exist
                    // when the error arrives.
                    ToastUtils.showShort(
                        ErrorHandler.resolveMessage(
                            it,
                            HealthApplication.instance.obtainAppManager().currentActivity!!
                        )
                    )
                })
        }
    }


    private fun bindDevice(
        devices: List<UHDevice>,
        modelTypeId: String
    ): Flowable<UHDevice> {
        // The proxy always wraps the given list, and the result is reduced to its first device.
        // Here that list holds exactly one device.
        val proxy = DeviceBindProxy(modelTypeId, devices)
        return uhDeviceManager.bindDevice(proxy).map { deviceList->
            deviceList[0]
        }
    }

    /**
     * Stops the countdown before announcing success, so the UI never keeps counting after the step
     * changes.
     */
    private fun handleBindSuccess() {
        // 绑定成功，停止倒计时
        countDownLiveData.postValue(false)
        // 提示绑定成功
        stepLiveData.postValue(BindDeviceStep.SUCCESS)
    }

    private fun handleBindFailure() {
        // 绑定失败，停止倒计时
        countDownLiveData.postValue(false)
        // 提示绑定失败
        stepLiveData.postValue(BindDeviceStep.FAILURE)
    }

    /**
     * 删除设备
     */
    fun unbindDevice(device: UHDevice) {
        // The unbind runs through a DeviceUnBindProxy built from the device id. A non-null emitted
        // string is posted to deleteDeviceLiveData, and failures go to ErrorHandler without any
        // step change.
        val deviceId = device.deviceId
        val proxy = DeviceUnBindProxy(deviceId)
        addDisposable {
            uhDeviceManager.unBindDevice(proxy)
                .subscribe({
                    it?.let {
                        deleteDeviceLiveData.postValue(it)
                    }
                }, {
                    ErrorHandler.handleError(it)
                })
        }

    }

}
