/*
 * Shows the detail screen for one central water purifier, located in DeviceCache by deviceMac. The
 * screen draws filter life, regeneration volumes, water quality and a status row. The device is
 * re-read from the cache whenever a device-change event arrives on LiveEventBus. The
 * displayOffLine, Fault, Default and Normal overrides each redraw the same views for one device
 * state. In the Normal state a statistics query is started and the filter bar is refreshed through
 * updateFilterUI, which reads the purifier bound on mBinding rather than the field.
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
import com.galdarix.healthywater.global.CustomActions
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.extension.obtainWifiResource
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.databinding.CentralWaterPurifier9Binding
import com.norroro.archs.bus.LiveEventBus

class CentralWaterPurifier9Activity : BaseDetailActivity<CentralWaterPurifier9Binding>() {

    /**
     * Null when the cache has no entry for deviceMac or the entry is not a CentralWaterPurifier,
     * since the safe cast yields null; every use below is null-guarded.
     */
    private var purifier: CentralWaterPurifier? = null

    override fun initView() {
        super.initView()
        // Fills purifier and the binding variable that the other UI methods read.
        initialCentralWaterPurifier()
    }

    override fun initData() {
        super.initData()
        // 设置界面的顶部辅助栏的名称显示
        var deviceName = this.purifier?.name ?: getString(R.string.app_name)
        setTitleText(R.id.title_text, deviceName)
        // 设置设备界面部分区域的操作按钮状态
        mBinding?.apply {
            // The activity itself is bound as the filter click handler.
            filterOne = this@CentralWaterPurifier9Activity
            // Virtual devices only get a not-supported hint; real ones open device configuration.
            statusOne = object : Action {
                override fun apply() {
                    if (isVirtual){
                        hintNotSupport()
                    }else{
                        launchDeviceConfig()
                    }
                }
            }
            waterQuality = object : FunctionView {
                override fun performFunction() {
                    launchFilterDetailActivity()
                }
            }
            filterTwo = initialStaticsView()
            // Sends the regenerate command only when the device reports no alarm and its status
            // string is exactly "供水". An alarm shows the fault toast, and any other status shows
            // the no-flush toast.
            statusTwo = object : Action {
                override fun apply() {
                    if (isVirtual){
                        hintNotSupport()
                    }else{
                        this@CentralWaterPurifier9Activity.purifier?.run {
                            if (isAlarmOn) {
                                ToastUtils.showShort(R.string.tip_device_fault)
                            } else {
                                if (TextUtils.equals(deviceStatus, "供水")) {
                                    sendCommand(
                                        this,
                                        this.deviceSourceData?.commandList ,
                                        "oneKeyRegenerateStatus"
                                    )
                                } else {
                                    ToastUtils.showShort(getString(R.string.no_support_flush))
                                }
                            }
                        }
                    }
                }

            }
            // 滤芯剩余量及再生水量
            this@CentralWaterPurifier9Activity.purifier?.let {
                // Assumes the filter list has at least one entry, because index 0 on an empty list
                // throws.
                val filterData = it.getFilterList()[0]
                filterProgressBar.progress = filterData.remained
                percentValueText.text = getString(R.string.percent_value, filterData.remained)
                statusImage.setImageResource(it.obtainWifiResource())
                outTdsValueText.text=it.deviceData.remainingRegenVolume.toString()//再生剩余量
                inTdsValueText.text=it.deviceData.regenVolume.toString()//再生总量
            }
        }
        //初始化UI
        updateDeviceUI(purifier)
        // Virtual devices get fixed sample statistics; real devices show dashes until data
        // arrives.
        if (isVirtual){
            displayStaticsUIByCubic("1.20", "33.00")
        }else{
            displayStaticsUIByCubic("---", "---")
        }
    }

    override fun setListener() {
        super.setListener()
        // The observer is bound to this activity's lifecycle. Any non-null device event re-reads
        // this screen's own deviceMac from the cache, whichever device changed, then redraws.
        LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).observe(this, Observer {
            it?.run {
                initialCentralWaterPurifier()
                updateDeviceUI(this@CentralWaterPurifier9Activity.purifier)
            }
        })
    }

    /**
     * @describe : 设备对象初始化
     *
     */
    private fun initialCentralWaterPurifier() {
        purifier = DeviceCache.obtainInstance().query(deviceMac) as? CentralWaterPurifier
        mBinding?.purifier = purifier
    }

    /**
     * Zeroes the volume labels and filter bar and replaces the status row with the offline text and
     * icon.
     */
    override fun displayOffLineUI() {
        // Both volume labels use the same 12dp and 10dp text sizes as displayTds, and both show 0.
        super.displayOffLineUI()
        mBinding?.run {
            statusText.background = ActivityCompat.getDrawable(this@CentralWaterPurifier9Activity, R.drawable.shape_3_99)
            statusText.text = getString(R.string.device_off_line)
            val outputCubic = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12.0f))
            val cycleCubic = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10.0f))
            outTdsValueText.text = outputCubic
            inTdsValueText.text = cycleCubic
            statusLayout.visibility = View.INVISIBLE
            faultText.visibility = View.VISIBLE
            faultText.setText(R.string.tip_off_line)
            qualityValueText.text = "--"
            val drawable = ActivityCompat.getDrawable(this@CentralWaterPurifier9Activity, R.drawable.icon_off_line)
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the intrinsic size first.
            drawable?.run {
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                }
            faultText.setCompoundDrawables(drawable, null, null, null)
            filterProgressBar.progress = 0
            percentValueText.text = HealthApplication.instance.getString(R.string.percent_value, 0)
        }

    }

    /**
     * Same layout as the offline state, but with the fault text and the fault icon.
     */
    override fun displayFaultUI() {
        super.displayFaultUI()
        mBinding?.run {
            statusText.background = ActivityCompat.getDrawable(this@CentralWaterPurifier9Activity, R.drawable.shape_3_99)
            statusText.text = getString(R.string.device_fault)
            val outputCubic = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12.0f))
            val cycleCubic = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10.0f))
            outTdsValueText.text = outputCubic
            inTdsValueText.text = cycleCubic
            statusLayout.visibility = View.INVISIBLE
            faultText.visibility = View.VISIBLE
            faultText.setText(R.string.tip_device_fault)
            qualityValueText.text = "--"
            val drawable = ActivityCompat.getDrawable(this@CentralWaterPurifier9Activity, R.drawable.icon_fault)
            drawable?.run {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }
            faultText.setCompoundDrawables(drawable, null, null, null)
            filterProgressBar.progress = 0
            percentValueText.text = HealthApplication.instance.getString(R.string.percent_value, 0)
        }
    }

    /**
     * Does not call super. The status row stays visible while the fault text is hidden, and the
     * filter bar still reflects the bound purifier.
     */
    override fun displayDefaultUI() {
        mBinding?.run {
            statusText.background = ActivityCompat.getDrawable(this@CentralWaterPurifier9Activity, R.drawable.shape_3_99)
            statusText.text = getString(R.string.device_await)
            val outputCubic = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12.0f))
            val cycleCubic = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10.0f))
            outTdsValueText.text = outputCubic
            inTdsValueText.text = cycleCubic
            qualityValueText.text = "--"
            statusLayout.visibility = View.VISIBLE
            faultText.visibility = View.INVISIBLE
            faultText.setText(R.string.tip_off_line)
            exceptionText.visibility = View.INVISIBLE
            updateFilterUI()
        }
        displayStaticsUIByCubic("---", "---")
    }

    /**
     * Does nothing when purifier is null.
     */
    override fun displayNormalUI() {
        purifier?.let {
            val deviceData = it.deviceData
            mBinding?.run {
                statusText.background = ActivityCompat.getDrawable(this@CentralWaterPurifier9Activity, R.drawable.shape_3_1cc367)
                statusText.text = getString(R.string.device_await)
                if (it.isVirtualDevice) {
                    // Virtual devices show fixed sample volumes.
                    displayTds(outTdsValueText, "10", inTdsValueText, "20")
                } else {
                    // Both volumes are divided by 1000 before formatting; the second label shows
                    // remainingRegenVolume.
                    val outputCubic = deviceData.regenVolume / 1000
                    val cycleCubic = deviceData.remainingRegenVolume / 1000
                    displayTds(outTdsValueText, outputCubic.toString(), inTdsValueText, cycleCubic.toString())
                }
                qualityValueText.text = getQuality(deviceData.purifiedWaterQuality)
                statusLayout.visibility = View.VISIBLE
                faultText.visibility = View.INVISIBLE
                faultText.setText(R.string.tip_off_line)
                exceptionText.visibility = View.INVISIBLE
            }
            // Placeholders are drawn first, so the dashes remain until queryWaterStatics supplies
            // figures.
            displayStaticsUIByCubic("---", "---")
            queryWaterStatics()
            updateFilterUI()
        }
    }

    /**
     * The first label is formatted at 12dp and the second at 10dp, so argument order decides which
     * value is emphasised.
     */
    private fun displayTds(labelFirst: TextView, firstValue: String, labelSecond: TextView, secondValue: String) {
        CustomActions.formatCubicMetre(firstValue, SizeUtils.dp2px(12.0f)).also { labelFirst.text = it }
        CustomActions.formatCubicMetre(secondValue, SizeUtils.dp2px(10.0f)).also { labelSecond.text = it }
    }


    /**
     * Reads the purifier from the binding, so it reflects the last initialCentralWaterPurifier
     * call. Either warning flag switches the bar to the orange layer and shows exceptionText. For
     * example, remainingFilterLife 35 sets the bar to 35 and the percent label to 35.
     */
    private fun updateFilterUI() {
        var progress = mBinding?.purifier?.run {
            val deviceData = this.deviceData
            val isWarning = deviceData.isFilterLifeWarning || deviceData.isFilterLifeAlarm
            val progressBarBg = if (isWarning) R.drawable.progress_layer_18_ff7145 else R.drawable.progress_layer_18_green
            mBinding?.exceptionText!!.visibility = if (isWarning) View.VISIBLE else View.INVISIBLE
            mBinding?.filterProgressBar!!.progressDrawable = ActivityCompat.getDrawable(HealthApplication.instance, progressBarBg)
            deviceData.remainingFilterLife
        } ?: 0
        mBinding?.filterProgressBar?.progress = progress
        mBinding?.percentValueText?.text = getString(R.string.percent_value, progress)
        // Hides the warning text when there is no purifier, because the block above is skipped in
        // that case.
        if (mBinding?.purifier == null) {
            mBinding?.exceptionText?.visibility = View.INVISIBLE
        }
    }

    //获取水质
    private fun getQuality(quality: Int): String {
        // Maps 1, 2 and 3 to excellent, good and poor; any other code, such as 0, shows excellent.
        return when (quality) {
            1 -> "优"
            2 -> "良"
            3 -> "差"
            else -> "优"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_central_water_purifier_9
    }

}
