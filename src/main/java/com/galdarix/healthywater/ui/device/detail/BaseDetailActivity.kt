/*
 * Base for device detail screens: subclasses supply the data binding and the default and normal
 * displays, while this class handles device state, water statistics, navigation and commands. At
 * view setup it observes the statistics LiveData of a lazily obtained WaterStaticViewModel, then
 * asks it to query by MAC. updateDeviceUI picks the offline, fault or normal display from a
 * UHDevice. The navigation helpers pass the MAC under "key_mac", and all but launchDeviceConfig
 * show a not-supported toast for the three virtual MACs. sendCommand sends each key/value pair of
 * one named command group, and one shared callback reports every result as a toast.
 */
package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.WaterStaticsBean
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.device.DeviceCommand
import com.galdarix.healthywater.global.CustomActions
import com.galdarix.healthywater.ui.device.filter.FilterDetailActivity
import com.galdarix.healthywater.ui.statistics.WaterStatisticsActivity
import com.galdarix.healthywater.viewmodel.WaterStaticViewModel
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import com.norroro.archs.base.BaseActivity

abstract class BaseDetailActivity<P : ViewDataBinding> : BaseActivity<P>(), FunctionView {
    override fun setListener() {
        super.setListener()
        bindBackButton(R.id.back_image)
    }

    override fun initView() {
        super.initView()
        // Registered before the query below so its result reaches this observer; null values are
        // ignored. HnfActivity (the smart purifier) shows litres, every other subclass cubic metres.
        waterStaticsViewModel.staticsInDeviceLiveData.observe(this, Observer<WaterStaticsBean?> { statics ->
            statics?.let {
                this@BaseDetailActivity.let {
                    if (it is HnfActivity) {
                        displayStaticsUIByLiter(statics.dayStatics ?: "---", statics.totalStatics ?: "---")
                    } else {
                        displayStaticsUIByCubic(statics.dayStatics ?: "---", statics.totalStatics ?: "---")
                    }
                }
            }
        })
        // queryWaterStatics does nothing for an empty or virtual MAC, so in those cases this call
        // delivers no value to the observer.
        queryWaterStatics()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun performFunction() {
        // Virtual devices get the not-supported toast instead of the device info screen.
        if (isVirtual) {
            hintNotSupport()
            return
        }
        val bundle = Bundle()
        bundle.putString("key_mac", deviceMac)
        launchActivity(DeviceInfoActivity::class.java, bundle)
    }

    /**
     * Unlike the other launchers, this one has no virtual check and opens the config screen for
     * any MAC.
     */
    fun launchDeviceConfig() {
        val bundle = Bundle()
        bundle.putString("key_mac", deviceMac)
        launchActivity(DeviceConfigActivity::class.java, bundle)
    }

    /**
     * Status is checked before the alarm: a READY device with isAlarmOn true shows the fault UI,
     * and a non-READY device shows offline whatever its alarm state.
     */
    fun updateDeviceUI(uhDevice: UHDevice?) {
        uhDevice?.let {
            // Any status but STATUS_READY takes the offline path; a null device shows the fault UI
            // rather than the offline one.
            if (it.status != UHDevice.STATUS_READY) {
                displayOffLineUI()
            } else {  //状态正常就显示所有的UI
                if (it.isAlarmOn) {
                    displayFaultUI()
                } else {
                    displayNormalUI()
                }
            }
        } ?: displayFaultUI()
    }

    fun queryWaterStatics() {
        // The empty case arises when deviceMac fell back to "".
        if (!TextUtils.isEmpty(deviceMac) && !isVirtual) {
            waterStaticsViewModel.queryWaterStatics(deviceMac)
        }
    }

    abstract fun displayDefaultUI()

    abstract fun displayNormalUI()

    /**
     * The base versions only reset both statistics fields to the "---" placeholder through the
     * cubic formatter, and subclasses override them to add their own fault or offline visuals.
     */
    open fun displayFaultUI() {
        //默认故障时统计信息显示占位符
        displayStaticsUIByCubic("---", "---")
    }

    open fun displayOffLineUI() {
        //默认离线时统计信息显示占位符
        displayStaticsUIByCubic("---", "---")
    }


    /**
     * A null map, a missing key or an empty group sends nothing. Each entry becomes one
     * DeviceCommand, so a group {a=1, b=2} makes two execCommand calls and produces two result
     * toasts. The device is cast to BaseDevice so that its deviceData can be passed along.
     */
    fun sendCommand(uhDevice: UHDevice, commandList: Map<String, Map<String, String>>?, keyCommand: String) {

        val command = commandList?.get(keyCommand)
        if (command != null && command.isNotEmpty()) {
            val entries = command.entries
            for (entry in entries) {
                val commandKey = entry.key
                val commandValue = entry.value
                uhDevice.execCommand(
                    DeviceCommand(commandKey, commandValue),
                    (uhDevice as BaseDevice<*>).deviceData,
                    mCommandCallback
                )
            }
        }
    }


    /**
     * Both fields sit inside the water_statistics_include layout: the total goes to
     * month_value_text and the day value to day_value_text, with a 14dp size in pixels passed to
     * formatCubicMetre.
     */
    fun displayStaticsUIByCubic(dayStatic: String, totalStatic: String) {
        (findViewById<View>(R.id.water_statistics_include)!!.findViewById<View>(R.id.month_value_text) as TextView).text =
            CustomActions.formatCubicMetre(totalStatic, SizeUtils.dp2px(14f))
        (findViewById<View>(R.id.water_statistics_include)!!.findViewById<View>(R.id.day_value_text) as TextView).text =
            CustomActions.formatCubicMetre(dayStatic, SizeUtils.dp2px(14f))
    }

    /**
     * Same target views as the cubic version, but formatLitre takes no size argument.
     */
    fun displayStaticsUIByLiter(dayStatic: String, totalStatic: String) {
        (findViewById<View>(R.id.water_statistics_include)!!.findViewById<View>(R.id.month_value_text) as TextView).text =
            CustomActions.formatLitre(totalStatic)
        (findViewById<View>(R.id.water_statistics_include)!!.findViewById<View>(R.id.day_value_text) as TextView).text =
            CustomActions.formatLitre(dayStatic)
    }

    protected fun hintNotSupport() {
        ToastUtils.showShort(R.string.not_support_virtual)
    }

    /**
     * Returns a separate FunctionView so that a statistics panel gets its own action, apart from
     * this activity's performFunction. It opens WaterStatisticsActivity for this MAC with
     * key_is_single_device set to true.
     */
    protected fun initialStaticsView(): FunctionView {
        return object : FunctionView {
            override fun performFunction() {
                //跳转用户统计信息界面
                if (isVirtual) {
                    hintNotSupport()
                    return
                }
                val bundle = Bundle()
                bundle.putBoolean("key_is_single_device", true)
                bundle.putString("key_mac", deviceMac)
                launchActivity(WaterStatisticsActivity::class.java, bundle)
            }
        }
    }

    protected fun launchFilterDetailActivity() {
        if (isVirtual) {
            hintNotSupport()
            return
        }
        val bundle = Bundle()
        bundle.putString("key_mac", deviceMac)
        launchActivity(FilterDetailActivity::class.java, bundle)
    }

    /**
     * The value is resolved on first access. If extras exist but have no key_mac, it is "". If
     * there are no extras, it shows a toast, calls killSelf and still yields "".
     */
    val deviceMac by lazy {
        var macStr = ""
        intent.extras?.let {
            macStr = it.getString("key_mac", "")
        } ?: let {
            ToastUtils.showShort("设备mac异常")
            killSelf()
        }
        return@lazy macStr
    }

    /**
     * True only for the three fixed MAC strings below. Because it is lazy too, the first read also
     * forces deviceMac.
     */
    protected val isVirtual by lazy {
        TextUtils.equals(
            deviceMac, "VFFFFFFFF1"
        ) || TextUtils.equals(deviceMac, "VFFFFFFFF2")
                || TextUtils.equals(deviceMac, "VFFFFFFFF3")
    }


    /**
     * Shared by every execCommand call from sendCommand. It maps the result code to one of four
     * toast strings, and any code other than OK, invalid-param or timeout is shown as a failure.
     */
    private val mCommandCallback = CommandCallback { result ->
        when (result) {
            uSDKErrorConst.RET_USDK_OK -> {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.control_result_success),
                    Toast.LENGTH_SHORT
                ).show()
                return@CommandCallback
            }
            uSDKErrorConst.ERR_USDK_INVALID_PARAM -> {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.control_result_no_support),
                    Toast.LENGTH_SHORT
                ).show()
                return@CommandCallback
            }
            uSDKErrorConst.ERR_USDK_TIMEOUT -> {
                Toast.makeText(
                    applicationContext,
                    getString(R.string.control_result_timeout),
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@CommandCallback
            }
            else -> {
                Toast.makeText(
                    applicationContext, getString(R.string.control_result_failure),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * ViewModelProviders.of(this) scopes the model to this activity. It is first touched in
     * initView, when the observer is registered.
     */
    val waterStaticsViewModel by lazy {
        ViewModelProviders.of(this).get(WaterStaticViewModel::class.java)
    }
}
