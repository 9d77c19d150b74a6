/*
 * Opens on the type picker. It then reacts to each value of BindDeviceViewModel's step LiveData in
 * one of four ways: replacing the fragment in container_layout, starting SmartLink, posting the
 * bind event, or closing.
 */
package com.galdarix.healthywater.ui.device.bind

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment
import com.galdarix.healthywater.R
import com.galdarix.healthywater.viewmodel.BindDeviceViewModel
import com.norroro.archs.base.BaseActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.databinding.BindDeviceBinding

/**
 * Hosts the steps of adding a device, each on the step BindDeviceViewModel posts: type, Wi-Fi,
 * SmartLink and bind, then success or failure. A bound device is announced on
 * "key_bus_bind_success", which refreshes the device list.
 */
class BindDeviceActivity : BaseActivity<BindDeviceBinding>() {

    /**
     * Scoped to this activity, so every lookup through ViewModelProviders.of(this) returns the
     * same instance while the activity lives.
     */
    private val bindDeviceViewModel by lazy { ViewModelProviders.of(this).get(BindDeviceViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_bind_device

    override fun initView() {
        super.initView()
        mBinding.title = getString(R.string.add_device)
        bindBackButton(R.id.back_image)
        showStep(SelectDeviceFragment())
    }

    override fun initData() {
        super.initData()
        bindDeviceViewModel.stepLiveData.observe(this, Observer {
            when (it) {
                BindDeviceStep.WIFI -> showStep(WifiConfigFragment())
                // The fragment does not change here; the current one stays on screen while
                // SmartLink starts.
                BindDeviceStep.INTRODUCE -> bindDeviceViewModel.startSmartLink()
                BindDeviceStep.SUCCESS -> {
                    // Posted before the success fragment is shown; postValue delivers it on the
                    // main thread later, so observers receive it asynchronously.
                    LiveEventBus.get().with("key_bus_bind_success", Boolean::class.java).postValue(true)
                    showStep(BindSuccessFragment())
                }
                BindDeviceStep.FAILURE -> showStep(BindFailureFragment())
                BindDeviceStep.LOCATION -> killSelf()
                // A null step does nothing; the when still has to cover it because the LiveData
                // value is nullable.
                null -> {
                }
            }
        })
    }

    private fun showStep(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container_layout, fragment).commit()
    }
}
