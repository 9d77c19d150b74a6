/*
 * Failure step of device binding. It underlines a help title that opens a web page, and closes the
 * host activity on confirm. On retry it sends the shared flow back to the Wi-Fi step by posting to
 * stepLiveData.
 */
package com.galdarix.healthywater.ui.device.bind

import android.graphics.Paint
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.norroro.binding.BindFailureBinding
import com.norroro.archs.view.ISingleClickListener

class BindFailureFragment: BaseBindFragment<BindFailureBinding>() {
    override fun getLayoutId(): Int = R.layout.fragment_bind_failure

    override fun initView() {
        super.initView()
        with(mBinding.titleText) {
            // Assigning flags replaces every paint flag already set on the title, rather than
            // adding underline to them.
            paint.flags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener(object : ISingleClickListener {
                override fun accept(view: View?) {
                    CustomWebActivity.launchCustomWeb(activity!!, getString(R.string.help_device), "https://mp.weixin.qq.com/mp/homepage?__biz=YOUR_BIZ_ID&hid=3&sn=YOUR_SN")
                }
            })
        }
    }

    override fun setListener() {
        super.setListener()
        mBinding.confirmButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                activity?.finish()
            }
        })
        // postValue hands the step to the main thread asynchronously, so the change is delivered
        // after this click handler returns.
        mBinding.retryButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                bindDeviceViewModel.stepLiveData.postValue(BindDeviceStep.WIFI)
            }
        })
    }

    /**
     * Device type updates are ignored here.
     */
    override fun updateDeviceType(type: DeviceTypeEntity) {
    }
}
