/*
 * Asks the server, through UwsRepository.unbindDevice, to unbind the device with the given mac. A
 * failed result is thrown as an ApiException with the server's message and code, and a success
 * emits the same mac string.
 */
package com.galdarix.healthywater.ui.device.bind.proxy

import com.galdarix.library.network.exception.ApiException
import com.galdarix.healthywater.repository.UwsRepository
import com.galdarix.uhome.uhdevice.proxy.UHDeviceUnbindProxy
import io.reactivex.Flowable

/**
 * 设备解绑服务器的代理请求，成功时返回设备的mac。
 */
class DeviceUnBindProxy(val mac: String) : UHDeviceUnbindProxy {

    private val uwsResponse: UwsRepository = UwsRepository()

    override fun getUnbindDeviceObservable(): Flowable<String> {
        return uwsResponse.unbindDevice(mac).map {
            if (!it.isResultOk()) {
                throw ApiException(it.retInfo, it.retCode)
            }
            mac
        }
    }
}
