/*
 * Shows the detail screen of one central water purifier, taken from DeviceCache by deviceMac.
 * initView loads the device into both the field and mBinding.purifier. initData then wires the tap
 * actions, fills the regeneration volumes and the first filter's life, and passes the device to
 * updateDeviceUI. The four display overrides redraw the status area for their state, and only the
 * normal state also calls queryWaterStatics. Each device-change bus event repeats the load and the
 * redraw, so the field and the binding always hold the same device.
 */
package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.app.HealthApplication
import com.galdarix.healthywater.callback.Action
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.data.device.CentralWaterPurifier
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.extension.obtainWifiResource
import com.galdarix.healthywater.global.CustomActions
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.databinding.CentralWaterPurifierBinding
import com.norroro.archs.bus.LiveEventBus

/**
 * Detail screen for a CentralWaterPurifier looked up by deviceMac. The off-line, fault, default
 * and normal display methods each reset the status, the two volume texts and the filter bar.
 */
class CentralWaterPurifierActivity : BaseDetailActivity<CentralWaterPurifierBinding>() {
    /**
     * Null until initialCentralWaterPurifier runs, and stays null when the cache has no entry for
     * deviceMac or holds another device type; every reader in this class checks for null first.
     */
    private var centralWaterPurifier: CentralWaterPurifier? = null

    override fun initView() {
        // Runs the base setup first, then loads the device that initData and the display methods
        // read.
        super.initView()
        initialCentralWaterPurifier()
    }

    override fun initData() {
        super.initData()
        // 标题
        val titleName = centralWaterPurifier?.name ?: getString(R.string.app_name)
        setTitleText(R.id.title_text, titleName)
        // Model
        mBinding.let {
            it.filterOne = this
            it.statusOne = object : Action {
                override fun apply() {
                    // When isVirtual is true, both status actions only call
                    // hintNotSupport() and send nothing to the device.
                    if (isVirtual) {
                        hintNotSupport()
                    } else {
                        launchDeviceConfig()
                    }
                }
            }
            // Unlike the two status actions, the water-quality tap has no isVirtual check and
            // always opens the filter detail screen.
            it.waterQuality = object : FunctionView {
                override fun performFunction() {
                    launchFilterDetailActivity()
                }
            }
            it.filterTwo = initialStaticsView()
            it.statusTwo = object : Action {
                override fun apply() {
                    if (isVirtual) {
                        hintNotSupport()
                    } else {
                        // The mutable field is copied to a local so the null check and smart cast
                        // hold for the rest of the block.
                        val browser = centralWaterPurifier
                        if (browser != null) {
                            // The alarm check comes first, so a faulting purifier never gets the
                            // regenerate command, even while its status is "供水".
                            if (browser.isAlarmOn) {
                                ToastUtils.showShort(R.string.tip_device_fault)
                            } else if (TextUtils.equals(browser.deviceStatus, "供水")) {
                                sendCommand(browser, browser.deviceSourceData?.commandList, "oneKeyRegenerateStatus")
                            } else {
                                ToastUtils.showShort(getString(R.string.no_support_flush))
                            }
                        }
                    }
                }
            }

            // UI
            val tdsOutText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
            val tdsInText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
            it.outTdsValueText.text = tdsOutText
            it.inTdsValueText.text = tdsInText

            // 第一滤芯的UI
            val purifier = centralWaterPurifier
            if (purifier != null) {
                // Expects at least one filter, since index 0 of an empty list throws here. The bar
                // uses filterData.remained, while updateFilterUI later uses
                // deviceData.remainingFilterLife.
                val filterData: FilterData = purifier.getFilterList()[0]
                mBinding.let {
                    // 滤芯寿命
                    it.filterProgressBar.progress = filterData.remained
                    it.percentValueText.text = getString(R.string.percent_value, filterData.remained)
                    it.rightImage.setImageResource(purifier.obtainWifiResource())
                    // 再生水量/总再生水量
                    it.outTdsValueText.text = purifier.deviceData.remainingRegenVolume.toString()
                    it.inTdsValueText.text = purifier.deviceData.regenVolume.toString()
                }
            }
        }
        // 设备状态
        updateDeviceUI(centralWaterPurifier)
        // With isVirtual set, the statistics show the fixed figures "1.20" and
        // "33.00". Otherwise they show "---".
        if (isVirtual) {
            displayStaticsUIByCubic("1.20", "33.00")
        } else {
            displayStaticsUIByCubic("---", "---")
        }
    }

    override fun setListener() {
        super.setListener()
        // 设备更新的监听
        LiveEventBus.get()
                .with("key_bus_device_change", UHDevice::class.java)
                .observe(this, Observer<UHDevice> {
                    // Null events are ignored.
                    if (it != null) {
                        // Any device-change event reloads the purifier from DeviceCache by
                        // deviceMac before redrawing. The event's own device is not compared to
                        // this screen's device.
                        initialCentralWaterPurifier()
                        updateDeviceUI(centralWaterPurifier)
                    }
                })
    }

    /**
     * 初始化设备
     */
    private fun initialCentralWaterPurifier() {
        val baseDevice = DeviceCache.obtainInstance().query(deviceMac)
        // The safe cast gives null both for a missing entry and for a device of another class.
        centralWaterPurifier = baseDevice as? CentralWaterPurifier
        // Keeps the binding in step with the field; updateFilterUI reads the binding copy, not the
        // field.
        mBinding.purifier = centralWaterPurifier
    }

    /**
     * 掉线
     */
    override fun displayOffLineUI() {
        super.displayOffLineUI()

        mBinding.let {
            it.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_99)
            it.statusText.text = getString(R.string.device_off_line)

            // 出水TDS/入水TDS
            val tdsOutText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
            val tdsInText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
            it.outTdsValueText.text = tdsOutText
            it.inTdsValueText.text = tdsInText

            // 状态
            it.statusLayout.visibility = View.INVISIBLE // 正常状态隐藏
            it.faultText.visibility = View.VISIBLE // 故障/离线可见
            it.faultText.setText(R.string.tip_off_line) // 文案
            // 左侧图标
            val leftDrawable = ActivityCompat.getDrawable(this, R.drawable.icon_off_line)
            // setCompoundDrawables draws nothing unless bounds are set, so the icon gets its
            // intrinsic size first.
            leftDrawable?.setBounds(0, 0, leftDrawable.intrinsicWidth, leftDrawable.intrinsicHeight)
            it.faultText.setCompoundDrawables(leftDrawable, null, null, null)

            // 滤芯UI的处理
            it.filterProgressBar.progress = 0
            it.percentValueText.text = HealthApplication.instance.getString(R.string.percent_value, 0)
        }
    }

    /**
     * 故障
     */
    override fun displayFaultUI() {
        // Matches the off-line method except for the status text, fault text and icon.
        super.displayFaultUI()

        mBinding.let {
            it.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_99)
            it.statusText.text = getString(R.string.device_fault)

            // 出水TDS/入水TDS
            val tdsOutText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
            val tdsInText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
            it.outTdsValueText.text = tdsOutText
            it.inTdsValueText.text = tdsInText

            // 状态
            it.statusLayout.visibility = View.INVISIBLE // 正常状态隐藏
            it.faultText.visibility = View.VISIBLE // 故障/离线可见
            it.faultText.setText(R.string.tip_device_fault) // 文案
            // 左侧图标
            val leftDrawable = ActivityCompat.getDrawable(this, R.drawable.icon_fault)
            leftDrawable?.setBounds(0, 0, leftDrawable.intrinsicWidth, leftDrawable.intrinsicHeight)
            it.faultText.setCompoundDrawables(leftDrawable, null, null, null)

            // 滤芯UI的处理
            it.filterProgressBar.progress = 0
            it.percentValueText.text = HealthApplication.instance.getString(R.string.percent_value, 0)
        }
    }

    /**
     * 默认UI
     */
    override fun displayDefaultUI() {
        // Unlike the off-line and fault methods, this one does not call its super method.
        mBinding.let {
            it.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_99)
            it.statusText.text = getString(R.string.device_await)

            // 出水TDS/入水TDS
            val tdsOutText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
            val tdsInText = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
            it.outTdsValueText.text = tdsOutText
            it.inTdsValueText.text = tdsInText

            // 状态
            it.statusLayout.visibility = View.VISIBLE // 正常状态可见
            it.faultText.visibility = View.INVISIBLE // 故障/离线隐藏
            it.faultText.setText(R.string.tip_off_line) // 文案
            it.exceptionText.visibility = View.INVISIBLE
        }

        // Takes the filter bar from the bound device, or shows 0% when there is none.
        updateFilterUI()
    }

    /**
     * 正常UI
     */
    override fun displayNormalUI() {
        // Returns without touching the layout when no purifier is loaded.
        val purifier = centralWaterPurifier ?: return
        val deviceData = purifier.deviceData

        // 水量
        mBinding.let {
            it.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_1cc367)
            // Same status text as the default state, but on the shape_3_1cc367 background.
            it.statusText.text = getString(R.string.device_await)

            // Checks the device's own isVirtualDevice, not the activity's isVirtual, and shows the
            // fixed "10" and "20" instead of device data.
            if (purifier.isVirtualDevice) {
                displayTds(it.outTdsValueText, "10", it.inTdsValueText, "20")
            } else {
                displayTds(it.outTdsValueText, deviceData.remainingRegenVolume.toString(), it.inTdsValueText, deviceData.regenVolume.toString())
            }

            it.statusLayout.visibility = View.VISIBLE // 正常状态可见
            it.faultText.visibility = View.INVISIBLE // 故障/离线隐藏
            it.faultText.setText(R.string.tip_off_line) // 文案
            it.exceptionText.visibility = View.INVISIBLE
        }

        // 用水统计
        displayStaticsUIByCubic("---", "---")

        // 调用接口
        queryWaterStatics()
        // 滤芯寿命
        updateFilterUI()
    }

    /**
     * 显示出水和入水TDS
     */
    private fun displayTds(outText: TextView, outString: String, inText: TextView, inString: String) {
        // Same sizing as the placeholders, 12dp for the out value and 10dp for the in value; for
        // example the virtual "10" goes to outText at 12dp.
        val tdsOutText = CustomActions.formatCubicMetre(outString, SizeUtils.dp2px(12f))
        val tdsInText = CustomActions.formatCubicMetre(inString, SizeUtils.dp2px(10f))
        outText.text = tdsOutText
        inText.text = tdsInText
    }

    /**
     * 更新滤芯的UI
     */
    private fun updateFilterUI() {
        mBinding.let {
            // The !! on the next line relies on this check of the binding's purifier, which only
            // initialCentralWaterPurifier sets.
            if (it.purifier != null) {
                val deviceData = mBinding.purifier!!.deviceData
                // Either flag turns on the warning look: progress_layer_18_ff7145 with
                // exceptionText shown. With neither flag set, the bar uses the green drawable and
                // the text is hidden.
                val isWarning = deviceData.isFilterLifeWarning || deviceData.isFilterLifeAlarm
                val drawableId: Int

                if (isWarning) {
                    it.exceptionText.visibility = View.VISIBLE
                    drawableId = R.drawable.progress_layer_18_ff7145
                } else {
                    it.exceptionText.visibility = View.INVISIBLE
                    drawableId = R.drawable.progress_layer_18_green
                }

                // The drawable is swapped before progress is set, using the application context.
                it.filterProgressBar.progressDrawable = ActivityCompat.getDrawable(HealthApplication.instance, drawableId)
                // remainingFilterLife feeds both the bar and the label unchanged; 37 gives
                // progress 37 and percent_value formatted with 37.
                val value = deviceData.remainingFilterLife
                it.filterProgressBar.progress = value
                it.percentValueText.text = getString(R.string.percent_value, value)
            } else {
                // With no bound device the bar reads 0% and exceptionText is hidden, while the bar
                // keeps its current drawable.
                it.filterProgressBar.progress = 0
                it.percentValueText.text = getString(R.string.percent_value, 0)
                it.exceptionText.visibility = View.INVISIBLE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_central_water_purifier
}
