/*
 * Shows the user's bound devices in a two-column list split into tabs, above a child panel for
 * wisdom-house projects. queryData, driven by refreshes and login or bind events, asks the
 * activity-scoped DeviceViewModel for devices and HouseProjectViewModel for projects. Device lists
 * stay in DeviceViewModel: its LiveData calls updateDeviceUI or single-row redraws, which copy the
 * list for the current deviceTab into the adapter. Rename and unbind go through fragment-scoped
 * view models, and their results are passed back to DeviceViewModel. Once location permission is
 * granted, location updates fill the city and region fields and start a weather query.
 */
package com.galdarix.healthywater.ui.device

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentTransaction
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.Action
import com.galdarix.healthywater.data.WisdomHouseRunningBean
import com.galdarix.healthywater.data.device.CentralWaterPurifier
import com.galdarix.healthywater.data.device.CentralWaterSoftener
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.dialog.TipBiDialogFragment
import com.galdarix.healthywater.dialog.TipSingleDialogFragment
import com.galdarix.healthywater.global.CustomActions
import com.galdarix.healthywater.global.RequestConst
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.device.detail.CentralWaterPurifier9Activity
import com.galdarix.healthywater.ui.device.detail.CentralWaterPurifierActivity
import com.galdarix.healthywater.ui.device.detail.CentralWaterSoftener9Activity
import com.galdarix.healthywater.ui.device.detail.CentralWaterSoftenerActivity
import com.galdarix.healthywater.ui.device.detail.HnfActivity
import com.galdarix.healthywater.ui.device.house.WisdomHouseBuildingFragment
import com.galdarix.healthywater.ui.device.house.WisdomHouseNoneFragment
import com.galdarix.healthywater.ui.device.house.WisdomHouseRunningFragment
import com.galdarix.healthywater.ui.device.scan.ScanDeviceActivity
import com.galdarix.healthywater.ui.edit.EditInfoActivity
import com.galdarix.healthywater.viewmodel.BindDeviceViewModel
import com.galdarix.healthywater.viewmodel.DeviceUpdateViewModel
import com.galdarix.healthywater.viewmodel.HouseProjectViewModel
import com.galdarix.uhome.uhdevice.UHDevice
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.norroro.binding.FragmentDeviceBinding
import com.norroro.archs.base.refresh.BaseCustomRefreshFragment
import com.norroro.archs.base.refresh.RefreshMode
import com.norroro.archs.base.refresh.RefreshPager
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.location.ILocationCallback
import com.norroro.archs.location.LocationObserve
import com.norroro.archs.location.LocationResult
import com.norroro.archs.permissions.IGrantedFailure
import com.norroro.archs.permissions.IGrantedSuccess
import com.norroro.archs.permissions.PermissionHelper
import com.norroro.archs.utils.DialogManager
import com.norroro.archs.view.IFuncView
import com.norroro.archs.view.IItemCallback
import com.norroro.archs.view.ISingleClickListener
import com.norroro.archs.widget.divider.GridSpacingItemDecoration
import timber.log.Timber

/**
 * Binding, view model, item type and adapter are fixed by the base class generics; mBinding,
 * viewModel, adapter, recyclerView, pageIndex, refreshMode, autoRefresh and launchActivity are not
 * declared here, so they come from that base class.
 */
class DeviceFragment :
    BaseCustomRefreshFragment<FragmentDeviceBinding, DeviceViewModel, UHDevice, DeviceAdapter>() {
    /*
       智慧楼宇状态
       1、建设状态，展示楼盘列表信息
       2、运行状态，展示设备运行信息
     */
    private var fragmentProjectNone: WisdomHouseNoneFragment? = null
    /**
     * The none and building panels are created on first use and reused on later switches; the
     * running panel is not cached and is rebuilt on each call.
     */
    private var fragmentProjectBuilding: WisdomHouseBuildingFragment? = null

    /**
     * 设备更名
     */
    var deviceUpdate: UHDevice? = null

    /**
     * Starts at NONE and is set to NONE or BUILDING by the project-list observer and
     * handleLoginOut; no code in this class sets RUNNING; only initWisdomHouseStub reads it.
     */
    private var wisdomHouseStatus: WisdomHouseStatus = WisdomHouseStatus.NONE

    /**
     * 设备tab类型
     */
    enum class DeviceTab {
        /**
         * Constant order matches the tab positions 0 to 4 in onTabSelected and the order of addTab
         * calls in initView.
         */
        ALL,
        KITCHEN,
        LIVING,
        BATH,
        MANAGE
    }

    /**
     * Chooses which DeviceViewModel list updateDeviceUI, updateDeviceAttr and updateItemAliasUI
     * read; ALL matches tab 0, which is added already selected.
     */
    var deviceTab: DeviceTab = DeviceTab.ALL

    /**
     * Assigned only inside the permission-granted callback; reading it before a grant would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var locationObserver: LocationObserve

    /**
     * Scoped to this fragment, unlike DeviceViewModel, which initViewModel scopes to the activity;
     * the lazy delegate creates it on first access.
     */
    private val deviceUpdateViewModel: DeviceUpdateViewModel by lazy {
        ViewModelProviders.of(this).get(
            DeviceUpdateViewModel::class.java
        )
    }
    private val bindDeviceViewModel: BindDeviceViewModel by lazy {
        ViewModelProviders.of(this).get(
            BindDeviceViewModel::class.java
        )
    }

    /**
     * Its project list is observed in subscribeObserve and refilled by queryHouseProject.
     */
    private val houseProjectViewModel: HouseProjectViewModel by lazy {
        ViewModelProviders.of(this).get(
            HouseProjectViewModel::class.java
        )
    }

    /**
     * The building panel receives this same instance on every submit, so it is cleared and
     * refilled in place rather than replaced.
     */
    private val listHouseProject: MutableList<HouseProjectBean> by lazy {
        mutableListOf<HouseProjectBean>()
    }

    /**
     * Activity scope lets other screens of the same activity share one device list; activity!!
     * throws if the fragment is detached.
     */
    override fun initViewModel(): DeviceViewModel =
        ViewModelProviders.of(activity!!).get(DeviceViewModel::class.java)


    /**
     * The rename's request code is the one passed to EditInfoActivity.startForResult. A null
     * result intent is ignored, and resultCode is not checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            when (requestCode) {
                RequestConst.CODE_INPUT_DEVICE_NAME -> handleUpdateDeviceName(it)
            }
        }
    }

    override fun initData() {
        super.initData()
        // Paging starts at the first page; load-more is turned off in initView, so only
        // pull-to-refresh fetches data.
        pageIndex = RefreshPager.FIRST_PAGE
        refreshMode = RefreshMode.PAGE
    }

    override fun initView() {
        super.initView()
        val viewBind = mBinding as FragmentDeviceBinding
        viewBind.viewModel = viewModel
        // Two columns here must match span 2 in produceDecoration, or the spacing comes out
        // uneven.
        recyclerView.layoutManager = GridLayoutManager(activity!!, 2)
        // wisdomHouseStatus is still NONE at this point, so the none panel is shown until projects
        // arrive.
        initWisdomHouseStub()

        val tabLayout = viewBind.tabLayout
        // The listener is added before the tabs, so adding the first tab as selected already fires
        // onTabSelected.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Only position 4 switches the adapter to MANAGE rows; every other position,
                    // including unknown ones, uses INFO rows.
                    when (it.position) {
                        0 -> {
                            deviceTab = DeviceTab.ALL
                            adapter.type = DeviceAdapter.Type.INFO
                        }
                        1 -> {
                            deviceTab = DeviceTab.KITCHEN
                            adapter.type = DeviceAdapter.Type.INFO
                        }
                        2 -> {
                            deviceTab = DeviceTab.LIVING
                            adapter.type = DeviceAdapter.Type.INFO
                        }
                        3 -> {
                            deviceTab = DeviceTab.BATH
                            adapter.type = DeviceAdapter.Type.INFO
                        }
                        4 -> {
                            deviceTab = DeviceTab.MANAGE
                            adapter.type = DeviceAdapter.Type.MANAGE
                        }
                        else -> {
                            deviceTab = DeviceTab.ALL
                            adapter.type = DeviceAdapter.Type.INFO
                        }
                    }
                    // Each switch redraws from the lists already held by the view model; no new
                    // query is made.
                    updateDeviceUI()
                }
            }
        })
        // Kitchen, living and bath labels are formatted with count 0 here; updateDeviceTabNum
        // replaces the counts at tabs 1 to 3.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.mine_devices), true)
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.kitchen_devices, 0)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.living_devices, 0)))
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.bath_devices, 0)))
        tabLayout.addTab(tabLayout.newTab().setText(R.string.manage))

        // Every full list update also ends the pull-to-refresh indicator as successful.
        viewModel.updateDeviceLiveData.observe(this, Observer {
            updateDeviceUI()
            viewBind.refreshLayout.finishRefresh(true)
        })

        // A single-device change redraws the current tab when the device is on it.
        viewModel.updateAttrDeviceLiveData.observe(this, Observer {
            it?.let { device ->
                updateDeviceAttr(device)
            }
        })
        viewBind.refreshLayout.setEnableRefresh(true)
        viewBind.refreshLayout.setEnableLoadMore(false)
        // Requests an initial refresh as soon as the view is set up.
        autoRefresh(true)
    }

    override fun setListener() {
        super.setListener()
        // A tap on a row opens a detail screen chosen by device class in
        // performDeviceDetailActivity.
        adapter.itemClickCallBack = object : IItemCallback<UHDevice> {
            override fun onItemClick(item: UHDevice) {
                performDeviceDetailActivity(item)
            }
        }
        adapter.addClickCallback = object : Action {
            override fun apply() {
                // The add tile and the header icon, below, run the same action that opens the scan
                // screen.
                CustomActions.performByLanded(activity!!) {
                    launchActivity(ScanDeviceActivity::class.java)
                }
            }
        }
        (mBinding as FragmentDeviceBinding).iconImage.setOnClickListener(object :
            ISingleClickListener {
            override fun accept(view: View?) {
                CustomActions.performByLanded(activity!!) {
                    launchActivity(ScanDeviceActivity::class.java)
                }
            }
        })

        adapter.updateNameClickCallBack = object : IItemCallback<UHDevice> {
            override fun onItemClick(item: UHDevice) {
                // Stored so that handleUpdateDeviceName knows which device the returned name
                // belongs to. The request code must match the check in onActivityResult.
                deviceUpdate = item
                EditInfoActivity.startForResult(
                    this@DeviceFragment,
                    RequestConst.CODE_INPUT_DEVICE_NAME,
                    getString(R.string.edit_info),
                    getString(R.string.hint_device_name),
                    item.name
                )
            }
        }

        // Unbinding waits for the user to confirm in performUnbindDevice.
        adapter.deleteClickCallBack = object : IItemCallback<UHDevice> {
            override fun onItemClick(item: UHDevice) {
                performUnbindDevice(item)
            }
        }
    }

    override fun subscribeObserve() {
        super.subscribeObserve()

        addLocationObserver()

        // Any login event value, true or false, makes updateLoginStatus check UserConstant again;
        // the posted value is ignored.
        LiveEventBus.get().with("key_bus_login", Boolean::class.java)
            .observe(this, Observer<Boolean> {
                updateLoginStatus()
            })
        // Only a true bind result refreshes the list; false or null does nothing.
        LiveEventBus.get().with("key_bus_bind_success", Boolean::class.java)
            .observe(this, Observer {
                it?.let { result ->
                    if (result) {
                        autoRefresh(true)
                    }
                }
            })
        // The pair is read in updateItemAliasUI as (mac, name); the row redraw is requested first,
        // then the pair is passed to DeviceViewModel.
        deviceUpdateViewModel.aliasDeviceNameLiveData.observe(this, Observer {
            it?.let { result ->
                updateItemAliasUI(result)
                it.let {
                    viewModel.aliasDeviceName(it)
                }
            }
        })
        // The unbind result from the fragment-scoped view model is passed to the shared
        // DeviceViewModel so it can update its lists.
        bindDeviceViewModel.deleteDeviceLiveData.observe(this, Observer {
            it?.let { any ->
                (viewModel as DeviceViewModel).deleteDevice(any)
            }
        })

        // An empty project list gives NONE. Otherwise the projects replace those in
        // listHouseProject and the building fragment is shown with them. A null emission changes
        // nothing.
        houseProjectViewModel.getProjectList().observe(this, Observer<List<HouseProjectBean>> {
            it?.let { result ->
                wisdomHouseStatus = if (result.isEmpty()) {
                    WisdomHouseStatus.NONE
                } else {
                    listHouseProject.apply { clear() }.addAll(result)
                    WisdomHouseStatus.BUILDING
                }

                // The container is rebuilt even when the status has not changed, so the building
                // panel gets the refilled list each time.
                initWisdomHouseStub()
            }
        })

        // Device change events with an alarm only open the alarm dialog and are not passed to
        // DeviceViewModel; all others go to updateDeviceChange.
        LiveEventBus.get().with(
            "key_bus_device_change",
            UHDevice::class.java
        ).observe(this, Observer {
            it?.let { device ->
                if (device.isAlarmOn) {
                    displayAlarmTip(device)
                } else {
                    viewModel.updateDeviceChange(device)
                }
            }
        })
    }

    /**
     * Used by the login bus event: logged in means a full refresh, logged out resets the screen.
     */
    private fun updateLoginStatus() {
        if (UserConstant.isLogin()) {
            autoRefresh(true)
        } else {
            handleLoginOut()
        }
    }

    /**
     * Resets the panel to NONE and asks DeviceViewModel for its virtual devices; listHouseProject
     * is left as it is.
     */
    private fun handleLoginOut() {
        wisdomHouseStatus = WisdomHouseStatus.NONE
        initWisdomHouseStub()
        viewModel.refreshVirtualDevices()
    }

    override fun produceAdapter(): DeviceAdapter = DeviceAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_device

    override fun initRefreshLayout(): SmartRefreshLayout =
        (mBinding as FragmentDeviceBinding).refreshLayout

    override fun initRecyclerView(): RecyclerView = (mBinding as FragmentDeviceBinding).deviceList

    override fun produceDecoration(): RecyclerView.ItemDecoration? =
        GridSpacingItemDecoration(2, SizeUtils.dp2px(10F), true, 0)

    /**
     * Called by the base refresh flow; when logged in, devices and projects are queried side by
     * side, and when logged out the result is the same as handleLoginOut.
     */
    override fun queryData() {
        if (UserConstant.isLogin()) {
            (viewModel as DeviceViewModel).queryRemoteDevices()
            queryHouseProject()
        } else {
            handleLoginOut()
        }
    }

    private fun queryHouseProject() {
        // With no stored phone number no project query is made, so wisdomHouseStatus keeps its
        // current value.
        if (!TextUtils.isEmpty(UserConstant.phone)) {
            // 查询楼盘-接口查找为空才显示初始楼盘UI
            houseProjectViewModel.queryProjects(UserConstant.phone)
        }
    }

    /**
     * Loading hooks are empty; the refresh layout's own indicator is the only progress shown.
     */
    override fun showLoading() {

    }

    override fun hideLoading() {
    }

    /**
     * 根据智慧楼宇状态展示对应Fragment
     */
    private fun initWisdomHouseStub() {
        // One transaction per call, with the submit helpers only adding a replace step to it
        // before this method commits.
        val transaction = childFragmentManager.beginTransaction()
        when (wisdomHouseStatus) {
            WisdomHouseStatus.NONE -> submitWisdomHouseNoneUI(transaction)
            WisdomHouseStatus.BUILDING -> submitWisdomHouseBuildingUI(transaction)
            WisdomHouseStatus.RUNNING -> submitWisdomHouseRunningUI(transaction)
            else -> {
            }
        }
        transaction.commit()
    }


    /**
     * The lint warning is suppressed because these helpers never commit; initWisdomHouseStub
     * commits the transaction they fill.
     */
    @SuppressLint("CommitTransaction")
    private fun submitWisdomHouseNoneUI(transaction: FragmentTransaction) {
        if (null == fragmentProjectNone) {
            fragmentProjectNone = WisdomHouseNoneFragment()
        }
        transaction.replace(R.id.house_container, fragmentProjectNone!!)
    }


    @SuppressLint("CommitTransaction")
    private fun submitWisdomHouseRunningUI(transaction: FragmentTransaction) {
        // A new running panel is built on every call from fixed string values.
        transaction.replace(
            R.id.house_container,
            WisdomHouseRunningFragment.obtainFragment(
                WisdomHouseRunningBean(
                    "456",
                    "056",
                    "150",
                    "60"
                )
            )
        )
    }

    @SuppressLint("CommitTransaction")
    private fun submitWisdomHouseBuildingUI(transaction: FragmentTransaction) {
        // The building panel is created once and reused, like the none panel.
        if (null == fragmentProjectBuilding) {
            fragmentProjectBuilding = WisdomHouseBuildingFragment()
        }
        transaction.replace(R.id.house_container, fragmentProjectBuilding!!)
        // The latest project list is passed on every call, including when the instance is
        // reused.
        fragmentProjectBuilding?.refreshProjectData(listHouseProject)
    }

    private fun addLocationObserver() {
        // Fine and coarse location are requested together; the observer is created only in the
        // granted branch.
        PermissionHelper.with(this).request(object : IGrantedSuccess {
            override fun onGranted() {
                locationObserver = LocationObserve(activity!!,
                    lifecycle,
                    true,
                    1000,
                    object : ILocationCallback {
                        override fun onChange(result: LocationResult?) {
                            // A null result shows a failure toast; a non-null result may still
                            // carry an error code, which handleLocationResult checks.
                            if (result == null) {
                                ToastUtils.showShort(R.string.location_failure)
                            } else {
                                handleLocationResult(result)
                            }
                        }
                    })
                // Registered on this fragment's lifecycle, which is also passed to the
                // LocationObserve constructor.
                lifecycle.addObserver(locationObserver)
            }
        }, object : IGrantedFailure {
            // 位置权限失败回调
            override fun onGrantedFailure() {
                ToastUtils.showShort(R.string.location_permission)
            }
        }, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

        // A true project-bind event re-queries projects only, not devices; this observer is
        // registered whatever the permission outcome.
        LiveEventBus.get().with("key_bus_bind_project_success", Boolean::class.java)
            .observe(this, Observer {
                it?.let { result ->
                    if (result) {
                        queryHouseProject()
                    }
                }
            })

    }


    private fun handleLocationResult(locationResult: LocationResult) {
        // Error code 0 means success: address() fills cityField and is the weather query key,
        // while detailAddress() fills regionField; every other code is only logged.
        if (locationResult.errorCode() == 0) {
            (viewModel as DeviceViewModel).cityField.set(locationResult.address())
            (viewModel as DeviceViewModel).regionField.set(locationResult.detailAddress())
            (viewModel as DeviceViewModel).queryWeather(locationResult.address(), activity!!)
        } else if (locationResult.errorCode() == 12) {
            Timber.e("locationError: ${locationResult.errorMessage()}")
        } else {
            Timber.e("locationError: ${locationResult.errorMessage()}")
        }
    }

    /**
     * Every detail screen gets the device mac under "key_mac"; a device of any other class opens
     * nothing.
     */
    private fun performDeviceDetailActivity(item: UHDevice) {
        val bundle = Bundle()
        bundle.putString("key_mac", item.mac)
        when (item) {
            is SmartPurifier -> {
                launchActivity(HnfActivity::class.java, bundle)
            }
            is CentralWaterPurifier -> {
                // Only a typeId equal to this exact string opens the "9" purifier screen; any
                // other value, null included, opens the default one.
                if (TextUtils.equals(
                        item.typeId,
                        "201461071080c0142205f0d8d4d549000000504988667c3e1f702523e6119c40"
                    )
                ) {
                    launchActivity(CentralWaterPurifier9Activity::class.java, bundle)
                } else {
                    launchActivity(CentralWaterPurifierActivity::class.java, bundle)
                }
            }
            is CentralWaterSoftener -> {
                // Same rule for softeners, with their own typeId string.
                if (TextUtils.equals(
                        item.typeId,
                        "201461071080c0142203f0d8d4d549000000aa1695cd5776f56e6de6d166c340"
                    )
                ) {
                    launchActivity(CentralWaterSoftener9Activity::class.java, bundle)
                } else {
                    launchActivity(CentralWaterSoftenerActivity::class.java, bundle)
                }
            }
        }
    }

    private fun updateDeviceUI() {
        // A new list is built on each call, so submitList always gets a different instance from
        // the one the adapter already holds.
        val deviceList = mutableListOf<UHDevice>()
        when (deviceTab) {
            DeviceTab.ALL -> deviceList.addAll(viewModel.listAllDevice)
            DeviceTab.KITCHEN -> deviceList.addAll(viewModel.listKitchen)
            DeviceTab.LIVING -> deviceList.addAll(viewModel.listLiving)
            DeviceTab.BATH -> deviceList.addAll(viewModel.listBath)
            // MANAGE lists all devices except four fixed deviceIds; updateItemAliasUI applies the
            // same filter, and the two must stay identical so row indexes line up.
            DeviceTab.MANAGE -> deviceList.addAll(viewModel.listAllDevice
                .filter {
                    it.deviceId != "ADDFFFFFFF0"
                            && it.deviceId != "VFFFFFFFF1"
                            && it.deviceId != "VFFFFFFFF2"
                            && it.deviceId != "VFFFFFFFF3"
                })
        }
        // Kitchen, living and bath counts are refreshed on every redraw, whatever tab is shown.
        updateDeviceTabNum()
        (adapter as DeviceAdapter).submitList(deviceList)
    }

    /**
     * Indices 1 to 3 rely on the addTab order in initView; a missing tab returns null and is
     * skipped.
     */
    private fun updateDeviceTabNum() {
        val tabLayout = (mBinding as FragmentDeviceBinding).tabLayout
        tabLayout.getTabAt(1)
            ?.setText(getString(R.string.kitchen_devices, viewModel.listKitchen.size))
        tabLayout.getTabAt(2)
            ?.setText(getString(R.string.living_devices, viewModel.listLiving.size))
        tabLayout.getTabAt(3)
            ?.setText(getString(R.string.bath_devices, viewModel.listBath.size))
    }

    /**
     * 设备更名
     */
    private fun handleUpdateDeviceName(intent: Intent) {
        // Reads "key_content"; a missing bundle or an empty name means no rename, and so does a
        // null deviceUpdate; deviceUpdate is not cleared afterwards.
        val bundle = intent.extras
        bundle?.let {
            val result = bundle.getString("key_content", "")
            if (!TextUtils.isEmpty(result)) {
                deviceUpdate?.let {
                    deviceUpdateViewModel.renameDevice(it.deviceId, result)
                }
            }
        }
    }

    /**
     * 绑定设备解绑
     */
    private fun performUnbindDevice(device: UHDevice) {
        // Cancel only dismisses; confirm starts the unbind and then dismisses, and the result
        // comes back through deleteDeviceLiveData.
        TipBiDialogFragment
            .obtain(
                getString(R.string.warm_prompt),
                getString(R.string.tip_delete_bind)
            )
            .apply {
                cancelCallback = object : IFuncView {
                    override fun doFunc() {
                        DialogManager.dismissDialog(this@DeviceFragment.childFragmentManager)
                    }
                }
                confirmCallback = object : IFuncView {
                    override fun doFunc() {
                        bindDeviceViewModel.unbindDevice(device)
                        DialogManager.dismissDialog(this@DeviceFragment.childFragmentManager)
                    }
                }
            }
            .also {
                DialogManager.displayDialog(it, childFragmentManager)
            }
    }

    /**
     * Puts each alarm's time on its own line and removes the last newline; for example, times t1
     * and t2 give "t1\nt2\n", which becomes "t1\nt2".
     */
    private fun displayAlarmTip(device: UHDevice) {
        val tip = StringBuilder()
        device.getAlarmList(context).forEach {
            tip.append(it.time)
            tip.append("\n")
        }
        // With no alarms the text is empty; this check keeps deleteCharAt from being called with
        // index -1, and the dialog then opens with an empty message.
        if (tip.isNotEmpty()) {
            tip.deleteCharAt(tip.length - 1)
        }
        TipSingleDialogFragment
            .obtain(
                getString(R.string.tip_device_fault_bi),
                tip.toString()
            )
            .apply {
                // Both buttons only close the dialog; no alarm state is changed here.
                cancelCallback = object : IFuncView {
                    override fun doFunc() {
                        DialogManager.dismissDialog(this@DeviceFragment.childFragmentManager)
                    }
                }
                confirmCallback = object : IFuncView {
                    override fun doFunc() {
                        DialogManager.dismissDialog(this@DeviceFragment.childFragmentManager)
                    }
                }
            }
            .also {
                DialogManager.displayDialog(it, childFragmentManager)
            }
    }

    /**
     * Tab MANAGE ignores attribute updates, so its rows redraw only on full list updates or tab
     * switches.
     */
    private fun updateDeviceAttr(uhDevice: UHDevice) {
        when (deviceTab) {
            DeviceTab.ALL -> updateDeviceItemUI(viewModel.listAllDevice, uhDevice)
            DeviceTab.KITCHEN -> updateDeviceItemUI(viewModel.listKitchen, uhDevice)
            DeviceTab.LIVING -> updateDeviceItemUI(viewModel.listLiving, uhDevice)
            DeviceTab.BATH -> updateDeviceItemUI(viewModel.listBath, uhDevice)
            DeviceTab.MANAGE -> {
            }
        }
    }

    /**
     * A device of the current tab's list resubmits that list: a row redrawn on its own may be drawn
     * from the adapter's older list while a newer one is compared, and that comparison keeps it.
     */
    private fun updateDeviceItemUI(list: List<UHDevice>, uhDevice: UHDevice) {
        // Devices are matched by mac with TextUtils.equals, which also treats two null macs as
        // equal.
        list.forEachIndexed { index, baseDevice ->
            if (TextUtils.equals(baseDevice.mac, uhDevice.mac)) {
                updateDeviceUI()
                return@forEachIndexed
            }
        }
    }

    /**
     * Only the mac chooses the row; the redrawn row reads its text from the list item itself.
     */
    private fun updateItemAliasUI(pair: Pair<String, String>) {
        val mac = pair.first
        val name = pair.second
        when (deviceTab) {
            DeviceTab.ALL -> performItemAliasUI(viewModel.listAllDevice, mac, name)
            DeviceTab.KITCHEN -> performItemAliasUI(viewModel.listKitchen, mac, name)
            DeviceTab.LIVING -> performItemAliasUI(viewModel.listLiving, mac, name)
            DeviceTab.BATH -> performItemAliasUI(viewModel.listBath, mac, name)
            // The index found in this filtered list matches the adapter position only because
            // updateDeviceUI submits a list built with the same filter.
            DeviceTab.MANAGE -> performItemAliasUI(viewModel.listAllDevice
                .filter {
                    it.deviceId != "ADDFFFFFFF0"
                            && it.deviceId != "VFFFFFFFF1"
                            && it.deviceId != "VFFFFFFFF2"
                            && it.deviceId != "VFFFFFFFF3"
                }, mac, name)
        }
    }

    private fun performItemAliasUI(
        list: List<UHDevice>,
        mac: String,
        name: String
    ) {
        list.forEachIndexed { index, baseDevice ->
            if (TextUtils.equals(mac, baseDevice.mac)) {
                // The match index is used as the adapter position, which holds only while the
                // current tab's list is what the adapter last received.
                adapter.notifyItemChanged(index)
                return@forEachIndexed
            }
        }
    }

}
