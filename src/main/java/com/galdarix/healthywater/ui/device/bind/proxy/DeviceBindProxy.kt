/*
 * Reports the binding of the first listed device to the server through DeviceResponse.bindDevice.
 * A failed result becomes an ApiException carrying the server's message and code, which RxJava
 * delivers to subscribers as an error. A success emits the whole device list.
 */
package com.galdarix.healthywater.ui.device.bind.proxy

import com.galdarix.library.network.exception.ApiException
import com.galdarix.healthywater.repository.DeviceResponse
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.proxy.UHDeviceBindProxy
import io.reactivex.Flowable

/**
 * 设备绑定上报服务器代理请求。
 *
 * @param mModelTypeId 设备分类id。
 * @param devices 设备，仅第一个参与上报。
 */
class DeviceBindProxy(
    private val mModelTypeId: String,
    private val devices: List<UHDevice>
) : UHDeviceBindProxy {

    private val response: DeviceResponse = DeviceResponse()

    override fun getBindDeviceObservable(): Flowable<List<UHDevice>> {
        // An empty list throws IndexOutOfBoundsException here, before any request is built.
        val device = devices[0]
        return response.bindDevice(
            device.deviceId, device.name, device.deviceBindKey, mModelTypeId
        ).map { customResult ->
            // 上报失败时抛出服务器返回的错误
            if (!customResult.isResultOk()) {
                throw ApiException(customResult.retInfo, customResult.retCode)
            }
            // All devices are emitted, not only the one that was reported.
            devices
        }
    }
}
