/*
 * Both ways of opening end in the binding's serviceOrderInfo. The list path sets it straight from
 * the parcelable extra, and the booking path sets it through orderLiveData once querySpecifyOrder
 * answers. The observer is registered in subscribeObserve, before loadRemoteSource sends the
 * query.
 */
package com.galdarix.healthywater.ui.service

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.norroro.archs.base.BaseVmActivity
import com.norroro.databinding.ServiceOrderDetailBinding

/**
 * One service order. Opened with key_type 0 and the order itself under key_content (from the order
 * list), or with another type and the appointment id under key_content (after a booking), which is
 * then queried.
 */
class ServiceOrderDetailActivity : BaseVmActivity<ServiceOrderDetailBinding, ServiceOrderViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_service_order_detail

    override fun initViewModel(): ServiceOrderViewModel =
        ViewModelProviders.of(this).get(ServiceOrderViewModel::class.java)

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleText(R.id.title_text, R.string.service_order_detail)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.orderLiveData.observe(this, Observer { mBinding.setServiceOrderInfo(it) })
    }

    override fun loadRemoteSource() {
        // Without extras nothing is loaded and the screen stays empty.
        val extras = intent.extras ?: return
        // A missing key_type counts as 0, the parcelable path.
        if (extras.getInt("key_type", 0) == 0) {
            mBinding.setServiceOrderInfo(extras.getParcelable<ServiceOrderInfo>("key_content"))
        } else {
            // A missing id is sent as an empty string.
            mViewModel.querySpecifyOrder(extras.getString("key_content", ""))
        }
    }
}
