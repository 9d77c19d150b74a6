/*
 * Shows the user's service orders in a paged, pull-to-refresh list built on BaseRefreshActivity.
 * The queryData override forwards to MineServiceViewModel, and the list it posts to
 * serviceOderLiveData is observed in subscribeObserve and handed to handleRefreshData as a
 * RefreshDataSource. Rows come from ServiceOrderAdapterAdapter. A tapped row opens
 * ServiceOrderDetailActivity with that order in a Bundle. The layout's message variable holds this
 * activity as a FunctionView, so performFunction opens CreateOrderActivity.
 */
package com.galdarix.healthywater.ui.service

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.ServiceOrderInfo
import com.galdarix.healthywater.callback.FunctionView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.norroro.databinding.ActivityMineServiceBinding
import com.norroro.databinding2.ItemServiceOrderBinding
import com.norroro.archs.base.refresh.BaseRefreshActivity
import com.norroro.archs.base.refresh.RefreshDataSource
import com.norroro.archs.base.refresh.RefreshMode
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.widget.divider.SpacesItemDecoration

/**
 * The five type arguments tie together the screen binding, view model, row type, row binding and
 * adapter used by the refresh base.
 */
class MineServiceActivity : BaseRefreshActivity<ActivityMineServiceBinding, MineServiceViewModel, ServiceOrderInfo, ItemServiceOrderBinding, ServiceOrderAdapterAdapter>(), FunctionView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        unregisterEventBus()
        setEventBusEnable(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_mine_service
    }

    override fun initData() {
        super.initData()
        // PAGE mode is set right after the base's initData, before any query runs.
        refreshMode = RefreshMode.PAGE
        mBinding.viewModel = mViewModel
        // Binding this activity as message is what lets the layout reach performFunction through
        // the FunctionView interface.
        mBinding.message = this
    }

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleText(R.id.title_text, R.string.mine_service)
    }

    override fun setListener() {
        super.setListener()
        // The adapter calls this callback from each row's click listener, so a row tap becomes a
        // detail-screen launch.
        adapter.itemCallback = object : IItemCallback<ServiceOrderInfo> {
            override fun onItemClick(item: ServiceOrderInfo) {
                launchOrderDetailActivity(item)
            }
        }
    }

    override fun initViewModel(): MineServiceViewModel {
        // ViewModelProviders scopes the view model to this activity, so it and its LiveData
        // outlive configuration changes.
        return ViewModelProviders.of(this).get(MineServiceViewModel::class.java)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // Observing with this activity as lifecycle owner delivers results only while it is
        // started and drops the observer when it is destroyed.
        mViewModel.serviceOderLiveData.observe(this, object : android.arch.lifecycle.Observer<List<ServiceOrderInfo>> {
            // The view model posts every answer, an empty list too, and null for a failed query.
            override fun onChanged(t: List<ServiceOrderInfo>?) {
                // a null list ends the refresh as failed
                if (null == t) {
                    handleRefreshData(RefreshDataSource(false))
                } else {
                    // Every non-null list is reported with totalItem fixed at 1, whatever its
                    // size.
                    handleRefreshData(RefreshDataSource(true, t, totalItem = 1))
                }
            }
        })
    }

    override fun produceAdapter(): ServiceOrderAdapterAdapter {
        return ServiceOrderAdapterAdapter()
    }

    override fun initRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun initRecyclerView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun produceDecoration(): RecyclerView.ItemDecoration? {
        // The two spacings are converted from dp to pixels; at a density of 3 they become 30 px
        // and 18 px.
        return SpacesItemDecoration(SizeUtils.dp2px(10f), SizeUtils.dp2px(6f))
    }

    override fun queryData() {
        mViewModel.queryServiceOrder()
    }

    private fun addNewOrder() {
        launchActivity(CreateOrderActivity::class.java)
    }

    private fun launchOrderDetailActivity(item: ServiceOrderInfo) {
        val bundle: Bundle = Bundle()
        bundle.putInt("key_type", 0)
        // putParcelable needs ServiceOrderInfo to be Parcelable; the detail screen receives the
        // whole order rather than an id.
        bundle.putParcelable("key_content", item)
        launchActivity(ServiceOrderDetailActivity::class.java, bundle)
    }

    /**
     * Called through FunctionView, where the binding's message variable is this activity. It
     * opens the create-order screen.
     */
    override fun performFunction() {
        addNewOrder()
    }

    /**
     * The base's event-bus switch. No event reaches this screen (it subscribes to none), so there is
     * nothing to register or unregister.
     */
    private fun setEventBusEnable(enabled: Boolean) {
    }

    private fun unregisterEventBus() {
    }
}
