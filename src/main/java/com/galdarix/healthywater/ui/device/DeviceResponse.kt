package com.galdarix.healthywater.ui.device

import com.galdarix.healthywater.base.BaseResponse
import com.galdarix.healthywater.data.device.DevicesResult
import com.galdarix.healthywater.repository.transformer.DevicesTransformer
import io.reactivex.Flowable

class DeviceResponse : BaseResponse() {

    fun getMyDevices(): Flowable<DevicesResult> =
            healthyApi.getMyDevices().compose(DevicesTransformer())
}
