/*
 * Shows the water-filter cards of one device and lets the user swipe between them, reset the shown
 * filter, buy a replacement or create a service order. The device is found in DeviceCache by the
 * MAC passed in the intent extras. The filter list comes from the device's own source data;
 * FilterViewModel's query results are copied into it by index, then the adapter and text fields
 * are refreshed from it. currentPosition is set when horizontal scrolling stops and picks the
 * entry that the text fields, the reset command and the purchase link use. A successful reset
 * triggers a new query, so the cards reflect the device's reply.
 */
package com.galdarix.healthywater.ui.device.filter

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.device.DeviceCommand
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.dialog.NoneFilterDialog
import com.galdarix.healthywater.dialog.TipBiDialogFragment
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.service.CreateOrderActivity
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.galdarix.healthywater.utils.FilterMallUtils
import com.galdarix.healthywater.widget.recyclercard.CardScaleHelper
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.uhdevice.CommandParser
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import com.norroro.databinding.FilterDetailBinding
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.utils.DialogManager
import com.norroro.archs.view.IFuncView
import com.norroro.archs.view.ISingleClickListener

/**
 * 净水器滤芯详情页
 *
 */
class FilterDetailActivity : BaseVmActivity<FilterDetailBinding, FilterViewModel>() {
    /**
     * Read on first use. With no extras it shows a toast, calls killSelf and still yields an empty
     * string; a missing "key_mac" also gives an empty string.
     */
    private val deviceMac: String by lazy {
        var mac = ""
        val extras = intent.extras
        if (extras == null) {
            ToastUtils.showShort("设备mac异常")
            killSelf()
        } else {
            mac = extras.getString("key_mac", "")
        }
        return@lazy mac
    }
    /**
     * Null when the cache has no device for this MAC, which turns queries and commands into
     * no-ops.
     */
    private val uHDevice: UHDevice?
            by lazy { DeviceCache.obtainInstance().query(deviceMac) }

    /**
     * Each known result shows its own message and returns, so the failure toast after the when is
     * reached only for other codes, including null. Only success re-queries the filter data.
     */
    private val mCommandCallback = object : CommandCallback {
        override fun onResult(errorConst: uSDKErrorConst?) {
            val show: (res: String) -> Unit = {
                Toast.makeText(applicationContext, it, Toast.LENGTH_SHORT).show()
            }
            when (errorConst) {
                uSDKErrorConst.RET_USDK_OK -> {
                    queryFilterInfo()
                    show(getString(R.string.control_result_success))
                    return
                }
                uSDKErrorConst.ERR_USDK_TIMEOUT -> {
                    show(getString(R.string.control_result_timeout))
                    return
                }
                uSDKErrorConst.ERR_USDK_INVALID_PARAM -> {
                    show(getString(R.string.control_result_no_support))
                    return
                }
                else -> {
                }
            }
            show(getString(R.string.control_result_failure))
        }
    }
    // 仅在滤芯列表为可变列表时使用
    private val filterDataList: MutableList<FilterData>?
            by lazy { (uHDevice as? BaseDevice<*>)?.deviceSourceData?.filterList as? MutableList<FilterData> }
    private val filterDetailAdapter: FilterDetailAdapter
            by lazy { FilterDetailAdapter() }
    /**
     * Index of the card that CardScaleHelper reports once scrolling settles. It starts at the
     * first card and is read by the display, reset and buy actions.
     */
    private var currentPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_filter_detail
    }

    override fun initViewModel(): FilterViewModel =
            ViewModelProviders.of(this).get(FilterViewModel::class.java)

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        initRecyclerView()
        // Runs before any query result arrives, so it shows whatever the cached list already
        // holds.
        updateFilterUI()
    }

    override fun setListener() {
        super.setListener()
        // Reset goes through a confirmation dialog first, while the order button launches
        // CreateOrderActivity with no extras.
        mBinding.resetButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                resetFilter()
            }
        })
        mBinding.buyFilterFunction.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                openFilterBuyActivity()
            }
        })
        mBinding.changeFilterFunction.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                launchActivity(CreateOrderActivity::class.java)
            }
        })
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // Result entries are matched to list entries by position: extra results are dropped, and
        // list entries without a result keep their previous filterInfo.
        mViewModel.filterInfoLiveData.observe(this, Observer {
            val filterDataList = filterDataList ?: return@Observer
            if (it != null) {
                it.forEachIndexed { index, filterInfo ->
                    if (index < filterDataList.size) {
                        filterDataList[index].filterInfo = filterInfo
                    }
                }
                filterDetailAdapter.setNewData(filterDataList)
                updateFilterUI()
            }
        })
        // Issued after the observer is registered so the first result is delivered to it.
        queryFilterInfo()
    }

    private fun initRecyclerView() {
        with(mBinding.recyclerView) {
            layoutManager = LinearLayoutManager(this@FilterDetailActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = filterDetailAdapter
            val cardScaleHelper = CardScaleHelper()
            cardScaleHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // The scale helper's current item is read only when the scroll state becomes
                    // idle, so positions passed mid-fling never reach the text fields.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        currentPosition = cardScaleHelper.currentItemPos
                        updateFilterUI()
                    }
                }
            })
        }
    }

    /**
     * 查询滤芯数据
     *
     */
    private fun queryFilterInfo() {
        val device = uHDevice ?: return
        // The result is not used here; it reaches the screen through filterInfoLiveData.
        mViewModel.queryFilterInfoByDeviceID(device.typeId, device.mac)
    }

    private fun updateFilterUI() {
        // A null list or a missing entry at currentPosition returns early.
        val data = filterDataList?.getOrNull(currentPosition) ?: return
        mBinding.nameText.text = data.filterInfo?.name
        mBinding.percentText.text = data.remained.toString()
        val day = data.filterInfo?.lifetime?.toInt() ?: 0
        // Remaining days are lifetime times 30, scaled by remained/100. For example, lifetime 12
        // and remained 50 give 12*30*50/100 = 180; a missing lifetime gives 0.
        mBinding.leftText.text = getString(R.string.filter_remained_day, day * 30 * data.remained / 100)
    }

    /**
     * 展示重置滤芯弹窗
     *
     */
    private fun resetFilter() {
        val tipBiDialogFragment = TipBiDialogFragment.obtain(getString(R.string.reset_filter),
                getString(R.string.control_filter_reset_hint))
        tipBiDialogFragment.cancelCallback = object : IFuncView {
            override fun doFunc() {
                DialogManager.dismissDialog(supportFragmentManager)
            }
        }
        // Confirm sends the command before closing the dialog; the device's answer comes back
        // later through mCommandCallback.
        tipBiDialogFragment.confirmCallback = object : IFuncView {
            override fun doFunc() {
                sendResetCommand()
                DialogManager.dismissDialog(supportFragmentManager)
            }
        }
        DialogManager.displayDialog(tipBiDialogFragment, supportFragmentManager)
    }

    /**
     * 向设备发重置命令
     *
     */
    private fun sendResetCommand() {
        // Reached only from the reset confirm dialog; nothing is sent without a filter entry.
        val data = filterDataList?.getOrNull(currentPosition) ?: return
        // The command name and value come from the selected filter entry, with the value converted
        // to a string.
        execCommand(DeviceCommand(data.resetCMD, data.resetValue.toString()))
    }

    /**
     * 执行命令
     *
     */
    private fun execCommand(command: DeviceCommand) {
        // Passes the device's deviceData along with the command. When no device was found, nothing
        // is sent and no toast appears.
        uHDevice?.execCommand(
                command as CommandParser<UHDevice>, (uHDevice as BaseDevice<*>).deviceData, mCommandCallback
        )
    }

    /**
     * 跳转到滤芯购买页
     *
     */
    private fun openFilterBuyActivity() {
        // A missing filterInfo or an empty link shows NoneFilterDialog instead of opening a page.
        val url = filterDataList?.get(currentPosition)?.filterInfo
        if (url == null || TextUtils.isEmpty(url.url)) {
            NoneFilterDialog().show(supportFragmentManager, "")
            return
        }
        // A filter without a name falls back to the generic title "滤芯详情".
        openFilterBuyWeb(url.name ?: "滤芯详情", url.url!!)
    }

    private fun openFilterBuyWeb(title: String, url: String) {
        var shopUrl = url
        // With a stored phone number, the link is wrapped by FilterMallUtils.getMallLoginUrl;
        // otherwise the plain link is opened.
        if (!TextUtils.isEmpty(UserConstant.phone)) {
            shopUrl = FilterMallUtils.getMallLoginUrl(UserConstant.phone, shopUrl)
        }
        CustomWebActivity.launchCustomWeb(this@FilterDetailActivity, title, shopUrl)
    }
}
