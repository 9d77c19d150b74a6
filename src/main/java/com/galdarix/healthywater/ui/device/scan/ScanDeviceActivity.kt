/*
 * Shows the add-device screen and, when the layout fires the manual-add action, starts
 * BindDeviceActivity and then closes itself.
 */
package com.galdarix.healthywater.ui.device.scan

import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.device.bind.BindDeviceActivity
import com.norroro.archs.base.BaseActivity
import com.norroro.databinding.ScanDeviceBinding

/**
 * Adds a device: its manual-add button opens the steps of BindDeviceActivity.
 */
class ScanDeviceActivity : BaseActivity<ScanDeviceBinding>(), ScanDeviceView {

    override fun getLayoutId(): Int = R.layout.activity_scan_device

    override fun initView() {
        super.initView()
        // The layout calls performManualAdd through its scanViewModel variable, so this activity
        // is set as that variable.
        mBinding.scanViewModel = this
        bindBackButton(R.id.back_image)
    }

    override fun performManualAdd() {
        launchActivity(BindDeviceActivity::class.java)
        killSelf()
    }
}
