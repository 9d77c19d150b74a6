/*
 * Base for the device-binding step fragments. Each one shares the hosting activity's
 * BindDeviceViewModel. Once its view is set up, each non-null device type posted to typeLiveData
 * reaches it through updateDeviceType.
 */
package com.galdarix.healthywater.ui.device.bind

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.ViewDataBinding
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.viewmodel.BindDeviceViewModel
import com.norroro.archs.base.BaseFragment

abstract class BaseBindFragment<P : ViewDataBinding> : BaseFragment<P>() {
    override fun initView() {
        super.initView()
        subscribeObserve()
    }

    /**
     * The view model is fetched from the activity, not the fragment, so every step fragment reads
     * and writes the same step, type and Wi-Fi state. activity!! throws if the fragment is
     * detached.
     */
    protected val bindDeviceViewModel: BindDeviceViewModel by lazy {
        ViewModelProviders.of(activity!!).get(BindDeviceViewModel::class.java)
    }

    fun subscribeObserve() {
        // The fragment is the lifecycle owner, so updates stop once it is destroyed. Null values
        // are dropped before updateDeviceType is called.
        bindDeviceViewModel.typeLiveData.observe(this, object : Observer<DeviceTypeEntity>{
            override fun onChanged(deviceTypeEntity: DeviceTypeEntity?) {
                deviceTypeEntity?.let {
                    updateDeviceType(deviceTypeEntity)
                }
            }
        })
    }

    abstract fun updateDeviceType(type: DeviceTypeEntity)
}
