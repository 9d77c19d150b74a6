/*
 * Shows a device's configurable segments in a list and sends a control command when one is tapped.
 * The device MAC comes from the intent extra "key_mac" and is used to look the device up in
 * DeviceCache. The segment list is read from that device only when it is a BaseDevice. Any
 * "key_bus_device_change" event redraws the list, and each command result is shown as a toast.
 * initSegmentRecyclerView must create the adapter before a bus event reaches the observer, because
 * the lateinit adapter would otherwise throw.
 */
package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.device.DeviceCommand
import com.galdarix.healthywater.device.bean.Segment
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import com.norroro.databinding.ActivityDeviceConfigBinding
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.IItemCallback

class DeviceConfigActivity : BaseVmActivity<ActivityDeviceConfigBinding, DeviceConfigViewModel>() {


    private lateinit var deviceConfigAdapter: DeviceConfigAdapter

    // 设备标识
    private val deviceMac by lazy {
        // Falls back to an empty string. When extras are missing, a toast is shown and killSelf is
        // called, but the lazy still returns this value to its caller.
        var mac = ""
        val bundle = intent.extras

        if (bundle == null) {
            ToastUtils.showShort("设备mac异常")
            killSelf()
        } else {
            // A bundle without "key_mac" also yields the empty string, and no toast is shown in
            // that case.
            mac = bundle.getString("key_mac", "")
        }
        mac
    }

    // 当前设备
    private val uHDevice: UHDevice? by lazy {
        // Nullable: every use goes through a safe call, so a missing device makes taps do nothing
        // and leaves no segments to submit.
        DeviceCache.obtainInstance().query(deviceMac)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initViewModel(): DeviceConfigViewModel = ViewModelProviders.of(this).get(DeviceConfigViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.activity_device_config

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        initSegmentRecyclerView()
    }

    override fun setListener() {
        super.setListener()
        LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java)
            .observe(this,
                Observer {
                    // Only a null payload is filtered out. Any device change refreshes the whole
                    // list, not only changes for this activity's MAC.
                    it?.let {
                        // 设备状态变化时刷新列表
                        deviceConfigAdapter.notifyDataSetChanged()
                    }
                })
    }

    /**
     * 分段List
     */
    private val listSegments: List<Segment>? by lazy {
        (uHDevice as? BaseDevice<*>)?.displayAndSetupSegments
    }

    /**
     * 初始化分段RecyclerView
     */
    private fun initSegmentRecyclerView() {
        val rlv = mBinding.recyclerView
        rlv.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter receives the possibly null device directly.
        deviceConfigAdapter = DeviceConfigAdapter(uHDevice)
        rlv.adapter = deviceConfigAdapter
        deviceConfigAdapter.itemClickListener = object : IItemCallback<Segment> {
            override fun onItemClick(item: Segment) {
                // Segments with a null or empty code are skipped. A null value is sent as an empty
                // string, and the segment itself is passed along with the command.
                if (!item.code.isNullOrEmpty()) {
                    uHDevice?.execCommand(
                        DeviceCommand(
                            item.code!!,
                            item.value ?: ""
                        ), item, mCommandCallback
                    )
                }
            }
        }
        listSegments?.let {
            // A null or empty list skips submitData, so the adapter keeps whatever it was created
            // with.
            if (it.isNotEmpty()) {
                deviceConfigAdapter.submitData(it)
            }
        }
    }

    /**
     * This is a plain property, so it is set during construction, before any click can use it.
     * Only OK, timeout and invalid-param codes get their own message; every other code shows the
     * failure text.
     */
    private val mCommandCallback = CommandCallback {
        when (it) {
            uSDKErrorConst.RET_USDK_OK -> Toast.makeText(
                applicationContext,
                getString(R.string.control_result_success),
                Toast.LENGTH_SHORT
            ).show()
            uSDKErrorConst.ERR_USDK_TIMEOUT -> Toast.makeText(
                applicationContext,
                getString(R.string.control_result_timeout),
                Toast.LENGTH_SHORT
            ).show()
            uSDKErrorConst.ERR_USDK_INVALID_PARAM -> Toast.makeText(
                applicationContext,
                getString(R.string.control_result_no_support),
                Toast.LENGTH_SHORT
            ).show()
            else -> {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.control_result_failure),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


}
