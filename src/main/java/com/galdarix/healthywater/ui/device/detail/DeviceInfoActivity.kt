package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.viewmodel.BindDeviceViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding.ActivityDeviceInfoBinding

/** The device given by "key_mac": its name, place, type, MAC and firmware, and unbinding it. */
class DeviceInfoActivity : BaseVmActivity<ActivityDeviceInfoBinding, DeviceInfoViewModel>() {

    private val device by lazy { DeviceCache.obtainInstance().query(intent.extras?.getString("key_mac") ?: "") }

    private val bindDeviceViewModel by lazy { ViewModelProviders.of(this).get(BindDeviceViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_device_info

    override fun initViewModel(): DeviceInfoViewModel = ViewModelProviders.of(this).get(DeviceInfoViewModel::class.java)

    override fun initView() {
        super.initView()
        mBinding.viewModel = mViewModel
        mBinding.titleBar.title = getString(R.string.device_info)
        mBinding.titleBar.presenter = object : FunctionView {
            override fun performFunction() {
                killSelf()
            }
        }
        device?.let {
            mViewModel.deviceName.set(it.name)
            mViewModel.deviceType.set(it.typeId)
            mViewModel.macLocation.set(it.mac)
            mViewModel.firmwareVersion.set(it.smartLinkSoftwareVersion)
        }
    }

    override fun setListener() {
        super.setListener()
        mBinding.deleteButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                device?.let { bindDeviceViewModel.unbindDevice(it) }
            }
        })
        bindDeviceViewModel.deleteDeviceLiveData.observe(this, Observer { killSelf() })
    }
}
