package com.galdarix.healthywater.ui.device.bind

import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.norroro.arch.databingding.fragment.BindSuccessFragmentBinding
import com.norroro.archs.view.ISingleClickListener

class BindSuccessFragment : BaseBindFragment<BindSuccessFragmentBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_bind_success

    override fun setListener() {
        super.setListener()
        mBinding.completeButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                bindDeviceViewModel.getStepLiveData().postValue(BindStep.LOCATION)
            }
        })
    }



    override fun updateDeviceType(type: DeviceTypeEntity) {

    }
}
