/*
 * Drives the detail screen for one smart water purifier, drawing it from the SmartPurifier that
 * DeviceCache holds under deviceMac. loadSmartPurifier refreshes the smartPurifier field, which
 * every display method reads. It runs during setup and again on each device-change bus event,
 * after which updateDeviceUI is called. Four display overrides render the fault, offline, standby
 * and normal states, and each sets the status text, the filter list and the refresh button's
 * state. Tapping refresh disables the button, then sends a "flushStatus" command 500 ms later on
 * the main thread; for a virtual device it only shows a not-supported hint.
 */
package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.ui.device.FilterProgressAdapter
import com.galdarix.healthywater.extension.obtainWifiResource
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.databinding.SmartPurifierBinding
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.ISingleClickListener
import com.norroro.archs.widget.divider.SpacesItemDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

class HnfActivity : BaseDetailActivity<SmartPurifierBinding>() {
    /**
     * Null when the cache has no entry for deviceMac or the entry is not a SmartPurifier; every
     * display method then skips its filter work.
     */
    private var smartPurifier: SmartPurifier? = null

    /**
     * One adapter is shared by all display states, which switch it with setActive and feed it with
     * submitList.
     */
    private val filterAdapter = FilterProgressAdapter()

    override fun initData() {
        super.initData()
        loadSmartPurifier()
    }

    override fun initView() {
        super.initView()
        // initView runs before initData, so the purifier is loaded before the screen is drawn from it.
        loadSmartPurifier()

        bindBackButton(R.id.back_image)
        // Falls back to the app name while no purifier is loaded.
        setTitleText(R.id.title_text, smartPurifier?.name ?: getString(R.string.app_name))
        mBinding.refreshViewModel = this
        mBinding.filterViewModel = object : FunctionView {
            override fun performFunction() {
                launchFilterDetailActivity()
            }
        }
        mBinding.statisticsViewModel = initialStaticsView()
        initFilterRecyclerView()
        // Placeholder statistics shown until real data is drawn.
        displayStaticsUIByLiter("---", "---")
        updateDeviceUI(smartPurifier)
    }

    override fun setListener() {
        super.setListener()

        mBinding.refreshButton.setOnClickListener(SetListenerClickListener(this))

        // Observed with this activity as lifecycle owner. The payload device is only null-checked:
        // any change reloads the purifier by deviceMac, whichever device the event names.
        LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).observe(this, Observer<UHDevice> { device ->
            if (device != null) {
                loadSmartPurifier()
                updateDeviceUI(smartPurifier)
            }
        })
    }

    /**
     * 刷新净水器状态
     */
    class SetListenerClickListener(private val activity: HnfActivity) : ISingleClickListener {
        override fun accept(view: View?) {
            val purifier = activity.smartPurifier
            if (purifier != null) {
                // Virtual devices never get a command; they only show the not-supported hint.
                if (purifier.isVirtualDevice) {
                    activity.hintNotSupport()
                } else {
                    // The button stays disabled after this tap until a display method turns it
                    // back on: displayDefaultUI does so, and displayNormalUI only while the status
                    // is standby.
                    activity.setButtonEnabled(false)

                    val flushStatusConsumer = FlushStatusConsumer(purifier, this)
                    // delay emits off the main thread, so observeOn moves sendCommand back to the
                    // main thread; the subscription is not kept.
                    Flowable.just(purifier)
                            .delay(500L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(flushStatusConsumer)
                }
            }
        }

        /** 执行 flushStatus 指令, 刷新净水器状态 */
        private class FlushStatusConsumer internal constructor(
                /** 需要刷新状态的净水器设备 */
                internal var target: SmartPurifier,
                internal var listener: SetListenerClickListener)
            : Consumer<SmartPurifier> {

            override fun accept(purifier: SmartPurifier) {
                // The emitted purifier is the same object as target; the command list comes from
                // target's deviceSourceData and may be null.
                listener.activity
                        .sendCommand(purifier, target.deviceSourceData?.commandList, "flushStatus")
            }
        }
    }

    /** 更新净水器数据 */
    private fun loadSmartPurifier() {
        // The safe cast yields null instead of throwing when the cached device is another type.
        smartPurifier = DeviceCache.obtainInstance().query(deviceMac) as? SmartPurifier
    }

    /**
     * 故障
     */
    override fun displayFaultUI() {
        mBinding.run {
            statusText.background = ActivityCompat.getDrawable(this@HnfActivity, R.drawable.shape_3_99)
            statusText.text = getString(R.string.device_fault)
            statusLayout.visibility = View.INVISIBLE
            faultText.visibility = View.VISIBLE
            faultText.setText(R.string.tip_device_fault)
            outUnitText.setText(R.string.no_data)
            val faultDrawable = ActivityCompat.getDrawable(this@HnfActivity, R.drawable.icon_fault)
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first or the icon would not appear.
            faultDrawable?.setBounds(0, 0, faultDrawable.intrinsicWidth, faultDrawable.intrinsicHeight)
            faultText.setCompoundDrawables(faultDrawable, null, null, null)
        }

        setButtonEnabled(false)
        displayStaticsUIByLiter("---", "---")

        if (smartPurifier != null) {
            val filterData = smartPurifier!!.getFilterList()
            // In the fault state the filters are shown as active, whereas the offline state marks
            // them inactive.
            filterAdapter.setActive(true)
            // An empty list skips submitList, so the adapter keeps whatever list it showed before.
            if (filterData.isNotEmpty()) {
                filterAdapter.submitList(filterData)
            }
        }
    }

    /** 离线 */
    override fun displayOffLineUI() {
        mBinding.run {
            statusText.background = ActivityCompat.getDrawable(this@HnfActivity, R.drawable.shape_3_99)
            statusText.text = getString(R.string.device_off_line)
            statusLayout.visibility = View.INVISIBLE
            faultText.visibility = View.VISIBLE
            faultText.setText(R.string.tip_off_line)
            outUnitText.setText(R.string.no_data)
            val faultDrawable = ActivityCompat.getDrawable(this@HnfActivity, R.drawable.icon_off_line)
            faultDrawable?.setBounds(0, 0, faultDrawable.intrinsicWidth, faultDrawable.intrinsicHeight)
            faultText.setCompoundDrawables(faultDrawable, null, null, null)

            if (smartPurifier != null) {
                val filterData = smartPurifier!!.getFilterList()
                filterAdapter.setActive(false)
                if (filterData.isNotEmpty()) {
                    filterAdapter.submitList(filterData)
                }
            }
        }

        setButtonEnabled(false)
        displayStaticsUIByLiter("---", "---")
    }

    /** 待机 */
    override fun displayDefaultUI() {
        // Reset to inactive first; it is set back to active below only when a purifier is loaded.
        filterAdapter.setActive(false)
        // Standby is the only state that always enables refresh.
        setButtonEnabled(true)
        mBinding.run {
            statusImage.setImageResource(R.drawable.icon_wifi_green)
            statusText.background = ActivityCompat.getDrawable(this@HnfActivity, R.drawable.shape_3_99)
            statusText.text = getString(R.string.device_await)

            statusLayout.visibility = View.VISIBLE
            faultText.visibility = View.INVISIBLE
            outUnitText.setText(R.string.no_data)
            faultText.setText(R.string.tip_off_line)
            exceptionText.visibility = View.INVISIBLE
            setUvTextVisible(false)
            displayStaticsUIByLiter("---", "---")

            if (smartPurifier != null) {
                val filterData = smartPurifier!!.getFilterList()
                filterAdapter.setActive(true)
                if (filterData.isNotEmpty()) {
                    filterAdapter.submitList(filterData)
                }
            }
        }
    }

    /** 正常模式 */
    override fun displayNormalUI() {
        if (smartPurifier != null) {
            val filterList = smartPurifier!!.getFilterList()
            filterAdapter.setActive(true)
            if (!filterList.isEmpty()) {
                filterAdapter.submitList(filterList)
            }
            mBinding.statusLayout.visibility = View.VISIBLE
            mBinding.faultText.visibility = View.INVISIBLE

            mBinding.run {
                statusImage.setImageResource(smartPurifier!!.obtainWifiResource())
                // 工作状态
                statusText.text = smartPurifier!!.deviceStatus
                statusText.background = ActivityCompat.getDrawable(this@HnfActivity, R.drawable.shape_3_1cc367)

                // The TDS reading picks the water-quality label, e.g. outTds 120 falls in 51..200
                // and shows water_quality_superior.
                val levelId = getWaterQuality(smartPurifier!!.outTds)
                outUnitText.setText(levelId)
                // 任一滤芯报警或预警时显示异常提示
                val alarm = smartPurifier!!.run {
                    filterList.any { filter ->
                        filter.warning || filter.alarm
                    }
                }

                exceptionText.visibility = if (alarm) View.VISIBLE else View.INVISIBLE

                // The UV label follows the device's sterilization flag.
                setUvTextVisible(smartPurifier!!.deviceData.uvSterilizationStatus)

                // Refresh is enabled only when the status string equals "待机" exactly; any other
                // status disables it.
                setButtonEnabled(TextUtils.equals("待机", smartPurifier!!.deviceStatus))
            }
        }
    }

    private fun initFilterRecyclerView() {
        mBinding.filterHealthyLayout.filterRecyclerView.run {
            layoutManager = LinearLayoutManager(this@HnfActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = filterAdapter
            addItemDecoration(SpacesItemDecoration(SizeUtils.dp2px(10F)))
        }
    }

    /**
     * Enabled and clickable are switched together, and the background changes so the state is
     * visible.
     */
    private fun setButtonEnabled(enabled: Boolean) {
        mBinding.refreshButton.run {
            setEnabled(enabled)
            setClickable(enabled)
            val backgroundId = if (enabled) R.drawable.shape_3_2283e2 else R.drawable.shape_3_99
            background = ActivityCompat.getDrawable(context, backgroundId)
        }
    }

    private fun setUvTextVisible(uvSterilizationStatus: Boolean) {
        mBinding.uvText.visibility = if (uvSterilizationStatus) View.VISIBLE else View.INVISIBLE
    }

    /**
     * 0..50 gives fine, 51..200 superior and 201..400 common; negatives and values above 400 keep
     * the initial fine label, e.g. 450 shows water_quality_fine.
     */
    private fun getWaterQuality(tds: Int): Int {
        var levelId = R.string.water_quality_fine
        if (tds in 0..50) {
            levelId = R.string.water_quality_fine
        } else if (tds in 51..200) {
            levelId = R.string.water_quality_superior
        } else if (tds in 201..400) {
            levelId = R.string.water_quality_common
        }
        return levelId
    }

    /**
     * Layout inflated by the base class.
     */
    override fun getLayoutId(): Int = R.layout.activity_smart_purifier
}
