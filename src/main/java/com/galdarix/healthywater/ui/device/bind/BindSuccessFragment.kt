/*
 * Success step of device binding. Its complete button moves the shared flow on to the location
 * step, and it ignores device type changes.
 */
package com.galdarix.healthywater.ui.device.bind

import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.norroro.binding.FragmentBindSuccessBinding
import com.norroro.archs.view.ISingleClickListener

class BindSuccessFragment : BaseBindFragment<FragmentBindSuccessBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_bind_success

    override fun setListener() {
        super.setListener()
        mBinding.completeButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                // This only posts the step. Whatever observes stepLiveData decides what LOCATION
                // shows.
                bindDeviceViewModel.stepLiveData.postValue(BindDeviceStep.LOCATION)
            }
        })
    }



    override fun updateDeviceType(type: DeviceTypeEntity) {

    }
}
