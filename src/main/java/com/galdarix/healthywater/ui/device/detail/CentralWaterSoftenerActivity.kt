/*
 * Shows a detail screen for a central water softener that is looked up in DeviceCache by deviceMac
 * and redrawn from that cached object. The softener is re-read in initView, in initData and on
 * every device-change event from LiveEventBus, and updateDeviceUI is then called with it. Four
 * display overrides (fault, offline, default and normal) each reset the status badge, the two
 * cubic-metre texts, which of statusLayout and faultText is visible, and the salt indicator. Only
 * the normal override reads live values from deviceData. The two bound Action objects check
 * isVirtual before they open device config or send a regeneration command.
 */
package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.Action
import com.galdarix.healthywater.data.device.CentralWaterSoftener
import com.galdarix.healthywater.global.CustomActions
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.extension.obtainWifiResource
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.databinding.CentralWaterSoftenerBinding
import com.norroro.archs.bus.LiveEventBus

class CentralWaterSoftenerActivity : BaseDetailActivity<CentralWaterSoftenerBinding>() {

    /**
     * Nullable because the cache may hold nothing for deviceMac, or may hold another device type;
     * every use goes through a safe call.
     */
    private var centralWaterSoftener: CentralWaterSoftener? = null

    override fun initData() {
        super.initData()
        initialCentralWaterSoftener()
    }

    override fun initView() {
        super.initView()
        // initView runs before initData, so the softener is loaded before the screen is drawn from it.
        initialCentralWaterSoftener()

        val name = centralWaterSoftener?.name ?: getString(R.string.app_name)
        setTitleText(R.id.title_text, name)

        mBinding.primaryHandler = this
        // Bound as primaryModel; real devices go to the config flow, while primaryHandler is the
        // activity itself.
        mBinding.primaryModel = object : Action {
            override fun apply() {
                // When isVirtual is true, a tap only shows the not-supported hint.
                if (isVirtual) hintNotSupport()
                else launchDeviceConfig()
            }
        }

        // The value returned by initialStaticsView is bound as the secondary handler before the
        // placeholder statistics are drawn below.
        mBinding.secondaryHandler = initialStaticsView()
        mBinding.secondaryModel = object : Action {
            override fun apply() {
                if (isVirtual) hintNotSupport()
                else centralWaterSoftener?.let {
                    // An active alarm comes first: a faulted device gets the fault toast even
                    // while it is supplying water, and no command is sent.
                    if (it.isAlarmOn) ToastUtils.showShort(R.string.tip_device_fault)
                    else {
                        // One-key regeneration is only available while the device is supplying water
                        if (TextUtils.equals(it.deviceStatus, "供水")) {
                            // Uses the command list from deviceSourceData, which may be null;
                            // return@let skips the not-supported toast below.
                            sendCommand(it, it.deviceSourceData?.commandList, "oneKeyRegenerateStatus")
                            return@let
                        }
                        ToastUtils.showShort(getString(R.string.no_support_flush))
                    }
                }
            }
        }

        // Outflow is formatted with a 12dp size and inflow with 10dp, the same pairing every
        // display method uses.
        val outTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
        val inTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
        mBinding.outTdsValueText.text = outTdsString
        mBinding.inTdsValueText.text = inTdsString

        // Statistics start at zeros here; displayDefaultUI shows "---" instead.
        displayStaticsUIByCubic("0", "0")

        updateDeviceUI(centralWaterSoftener)
    }

    override fun setListener() {
        super.setListener()
        // observe(this, ...) ties the subscription to this activity's lifecycle. The payload is
        // only checked for null, and the softener is re-read by deviceMac rather than taken from
        // the event.
        LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).observe(this,
                Observer { device ->
                    device?.let { _ ->
                        initialCentralWaterSoftener()
                        updateDeviceUI(centralWaterSoftener)
                    }
                }
        )
    }

    override fun displayFaultUI() {
        super.displayFaultUI()

        // Fault and offline both use the grey badge shape and hide statusLayout in favour of
        // faultText.
        mBinding.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_99)
        mBinding.statusText.text = getString(R.string.device_fault)

        val outTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
        val inTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
        mBinding.outTdsValueText.text = outTdsString
        mBinding.inTdsValueText.text = inTdsString

        mBinding.statusLayout.visibility = View.INVISIBLE
        mBinding.faultText.visibility = View.VISIBLE
        mBinding.faultText.setText(R.string.tip_device_fault)

        val faultDrawable = ActivityCompat.getDrawable(this, R.drawable.icon_fault)
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is sized to its
        // intrinsic dimensions first.
        faultDrawable?.setBounds(0, 0, faultDrawable.intrinsicWidth, faultDrawable.intrinsicHeight)
        mBinding.faultText.setCompoundDrawables(faultDrawable, null, null, null)
        // Shows the salt as healthy whatever noSaltFlag holds.
        displaySaltHealthy(true)
    }

    override fun displayOffLineUI() {
        super.displayOffLineUI()

        mBinding.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_99)
        mBinding.statusText.text = getString(R.string.device_off_line)

        val outTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
        val inTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
        mBinding.outTdsValueText.text = outTdsString
        mBinding.inTdsValueText.text = inTdsString

        mBinding.statusLayout.visibility = View.INVISIBLE
        mBinding.faultText.visibility = View.VISIBLE
        mBinding.faultText.setText(R.string.tip_off_line)

        val offLineDrawable = ActivityCompat.getDrawable(this, R.drawable.icon_off_line)
        offLineDrawable?.setBounds(0, 0, offLineDrawable.intrinsicWidth, offLineDrawable.intrinsicHeight)
        mBinding.faultText.setCompoundDrawables(offLineDrawable, null, null, null)
        displaySaltHealthy(true)
    }

    /**
     * Unlike the fault and offline hooks, this one does not call the super implementation.
     */
    override fun displayDefaultUI() {
        mBinding.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_99)
        mBinding.statusText.text = getString(R.string.device_await)

        val outTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(12f))
        val inTdsString = CustomActions.formatCubicMetre("0", SizeUtils.dp2px(10f))
        mBinding.outTdsValueText.text = outTdsString
        mBinding.inTdsValueText.text = inTdsString

        mBinding.statusLayout.visibility = View.VISIBLE
        mBinding.faultText.visibility = View.INVISIBLE
        mBinding.faultText.setText(R.string.tip_off_line)
        mBinding.exceptionText.visibility = View.INVISIBLE

        displayStaticsUIByCubic("---", "---")
        displaySaltHealthy(true)
    }

    override fun displayNormalUI() {
        // Does nothing when no softener is cached, so the previous UI stays as it is.
        centralWaterSoftener?.let { it ->
            val deviceData = it.deviceData
            mBinding.statusImage.setImageResource(it.obtainWifiResource())

            mBinding.statusText.background = ActivityCompat.getDrawable(this, R.drawable.shape_3_1cc367)
            mBinding.statusText.text = it.deviceStatus

            // Outflow shows remainingWater and inflow shows waterVolume, each turned into a string
            // before formatting.
            val outTdsString = CustomActions.formatCubicMetre(deviceData.remainingWater.toString(), SizeUtils.dp2px(12f))
            val inTdsString = CustomActions.formatCubicMetre(deviceData.waterVolume.toString(), SizeUtils.dp2px(10f))
            mBinding.outTdsValueText.text = outTdsString
            mBinding.inTdsValueText.text = inTdsString

            mBinding.statusLayout.visibility = View.VISIBLE
            mBinding.faultText.visibility = View.INVISIBLE
            mBinding.faultText.setText(R.string.tip_off_line)
            mBinding.exceptionText.visibility = View.INVISIBLE

            // Statistics are refreshed through queryWaterStatics rather than set here.
            queryWaterStatics()
            // The flag is inverted: noSaltFlag true gives displaySaltHealthy(false), which shows
            // the grey salt tip.
            displaySaltHealthy(!deviceData.noSaltFlag)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_central_water_softener

    private fun initialCentralWaterSoftener() {
        // as? gives null, not an exception, when the entry is missing or is not a
        // CentralWaterSoftener.
        centralWaterSoftener = DeviceCache.obtainInstance().query(deviceMac) as? CentralWaterSoftener
    }

    /**
     * Healthy picks the green shape with the fitness text; otherwise it picks the grey shape with
     * the salt tip.
     */
    private fun displaySaltHealthy(isHealthy: Boolean): Unit {
        val drawableRes = if (isHealthy) R.drawable.shape_3_1cc367 else R.drawable.shape_3_99
        val statusRes = if (isHealthy) R.string.device_fitness else R.string.device_salt_tip
        val view = mBinding.saltHealthyValueText
        view.background = ActivityCompat.getDrawable(this, drawableRes)
        view.text = getString(statusRes)
    }

}
