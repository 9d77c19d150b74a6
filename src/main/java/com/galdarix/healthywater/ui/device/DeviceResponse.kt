/*
 * Fetches the user's devices from healthyApi and passes them through DevicesTransformer, returning
 * a Flowable of DevicesResult.
 */
package com.galdarix.healthywater.ui.device

import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.bean.DevicesResult
import com.galdarix.healthywater.repository.transformer.DevicesTransformer
import io.reactivex.Flowable

class DeviceResponse : HealthyApiHolder() {

    fun getMyDevices(): Flowable<DevicesResult> =
            healthyApi.getMyDevices().compose(DevicesTransformer())
}
