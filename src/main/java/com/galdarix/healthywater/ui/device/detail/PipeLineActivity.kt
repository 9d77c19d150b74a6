/*
 * Shows the state of a pipeline water device taken from the device cache and sends control
 * commands to it. The device is found by the MAC in the intent extras, held in pipeLine, and
 * looked up again whenever a device-change event arrives on the event bus. Every display path
 * (offline, fault, normal or no device) ends in displayDeviceUI. User actions (time sync, the
 * temperature-level seek bar and the fine-adjust buttons) build uSDK arguments or a DeviceCommand
 * and send them through the device. One shared callback reports the result and, on any result
 * other than OK, redraws the screen from cached data.
 */
package com.galdarix.healthywater.ui.device.detail

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import android.support.annotation.DrawableRes
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.device.DeviceCommand
import com.galdarix.healthywater.data.device.PipeLine
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.utils.PickViewUtils
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.usdk.api.uSDKArgument
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import com.norroro.databinding.PipeLineBinding
import com.norroro.archs.base.BaseActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.ISingleClickListener
import java.util.Calendar
import java.util.Date

class PipeLineActivity : BaseActivity<PipeLineBinding>(), FunctionView {

    /**
     * Read lazily through DeviceMacProvider on first access, so the extras are read only once.
     */
    val deviceMac: String by lazy(DeviceMacProvider())
    /**
     * Null when the cache has no entry for the MAC or the entry is not a PipeLine; every display
     * and command path checks this before using it.
     */
    private var pipeLine: PipeLine? = null

    /**
     * Shared by all commands. Success only shows a toast; every other result also calls
     * displayByStatus, so controls the user moved, such as the seek bar, return to the device's
     * cached values.
     */
    private val commandCallback: CommandCallback = object : CommandCallback {
        override fun onResult(usdkec: uSDKErrorConst?) {
            when(usdkec) {
                uSDKErrorConst.RET_USDK_OK -> {
                    Toast.makeText(applicationContext, getString(R.string.control_result_success), Toast.LENGTH_SHORT).show()
                }
                uSDKErrorConst.ERR_USDK_TIMEOUT -> {
                    Toast.makeText(applicationContext, getString(R.string.control_result_timeout), Toast.LENGTH_SHORT).show()
                    displayByStatus()
                }
                uSDKErrorConst.ERR_USDK_INVALID_PARAM -> {
                    Toast.makeText(applicationContext, getString(R.string.control_result_no_support), Toast.LENGTH_SHORT).show()
                    displayByStatus()
                }
                else -> {
                    Toast.makeText(applicationContext, getString(R.string.control_result_failure), Toast.LENGTH_SHORT).show()
                    displayByStatus()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun getLayoutId() = R.layout.activity_pipe_line

    override fun initData() {
        super.initData()
        initPipeLine()
    }

    /**
     * The title and the first draw read pipeLine, so this depends on initData having already
     * called initPipeLine.
     */
    override fun initView() {
        super.initView()
        mBinding.functionView = this
        bindBackButton(R.id.back_image)
        // Falls back to the app name when no PipeLine was found.
        val title = pipeLine?.name ?: getString(R.string.app_name)
        setTitleText(R.id.title_text, title)
        displayByStatus()
    }

    override fun setListener() {
        super.setListener()
        val binding = mBinding
        // Time sync sends the current local hour and minute as two attributes in one command. It
        // is refused with a toast while the device reports an alarm.
        binding.syncTimeButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                pipeLine?.let {
                    if (it.isAlarmOn) {
                        ToastUtils.showShort(R.string.tip_device_fault)
                    } else {
                        val param = arrayOf(
                            uSDKArgument("timeHH", Calendar.getInstance().get(Calendar.HOUR_OF_DAY).toString()),
                            uSDKArgument("timeMM", Calendar.getInstance().get(Calendar.MINUTE).toString())
                        )
                        pipeLine?.execCommand(param.toList(), commandCallback)
                    }
                }
            }
        })
        // Seek bar progress is 0-based and levels are 1-based. For example, progress 2 becomes
        // level 3: the label shows obtainOutTemp(3) = 45, and "3" is sent as outWaterTempLevel.
        binding.outTempSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                mBinding.tempLevelValueText.text = getString(R.string.format_temp, obtainOutTemp(progress + 1).toString())
                execCommand("outWaterTempLevel", (progress + 1).toString(), commandCallback)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        binding.tempMinusButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                performTempMinus()
            }
        })
        binding.tempPlusButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                performTempPlus()
            }
        })
        // On a device-change event the cache entry is read again, because the PipeLine object may
        // have been replaced, and the screen is redrawn. The payload itself is only null-checked.
        LiveEventBus.get()
                .with("key_bus_device_change", UHDevice::class.java)
                .observe(this, Observer<UHDevice> { device ->
                    device?.also {
                        initPipeLine()
                        displayByStatus()
                    }
                })
    }

    override fun performFunction() {
        val bundle = Bundle()
        // Uses the same "key_mac" extra that DeviceMacProvider reads, so the next screen finds the
        // same device.
        bundle.putString("key_mac", deviceMac)
        launchActivity(DeviceInfoActivity::class.java, bundle)
    }

    private fun initPipeLine() {
        val device = DeviceCache.obtainInstance().query(deviceMac)
        // Any cached device of another type becomes null, which switches the screen to its
        // placeholder display.
        pipeLine = if (device is PipeLine) device else null
    }

    /**
     * Order of precedence: not ready means offline; ready with an alarm means fault; otherwise
     * normal. With no PipeLine, a placeholder is shown with all flags off, a fixed standby label,
     * level 1, zero values and the current local time.
     */
    private fun displayByStatus() {
        pipeLine?.also {
            if (it.status != UHDevice.STATUS_READY) {
                displayOffLineUI()
            } else {
                if (it.isAlarmOn) {
                    displayFaultUI()
                } else {
                    displayNormalUI()
                }
            }
        } ?: run {
            val calendar = Calendar.getInstance()
            displayDeviceUI(false, false, false, "待机", R.drawable.shape_3_1cc367, 0, 1, 0, 0, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        }
    }

    /**
     * Offline and fault pass the same data and differ only in label, tip and icon. The non-null
     * assertion holds because displayByStatus calls this only inside its pipeLine check.
     */
    private fun displayOffLineUI() {
        pipeLine!!.deviceData.also {
            displayDeviceUI(it.uvLightStatus, it.waterSupplyStatus, it.childLockStatus, getString(R.string.device_off_line), R.drawable.shape_3_99, it.outWaterTemperature, it.outWaterTempLevel, it.outWaterFlow, it.outWaterTemperature, it.timeHH, it.timeMM, true, getString(R.string.tip_off_line), R.drawable.icon_off_line)
        }
    }

    private fun displayFaultUI() {
        pipeLine!!.deviceData.also {
            displayDeviceUI(it.uvLightStatus, it.waterSupplyStatus, it.childLockStatus, getString(R.string.device_fault), R.drawable.shape_3_99, it.outWaterTemperature, it.outWaterTempLevel, it.outWaterFlow, it.outWaterTemperature, it.timeHH, it.timeMM, true, getString(R.string.tip_device_fault), R.drawable.icon_fault)
        }
    }

    private fun displayNormalUI() {
        pipeLine!!.deviceData.also {
            // The status label comes from the device's own mapping of runningMode.
            displayDeviceUI(it.uvLightStatus, it.waterSupplyStatus, it.childLockStatus, pipeLine!!.getDeviceStatus(it.runningMode), R.drawable.shape_3_1cc367, it.outWaterTemperature, it.outWaterTempLevel, it.outWaterFlow, it.outWaterTemperature, it.timeHH, it.timeMM)
        }
    }

    /**
     * The only method that writes the device values to the view. The callers pass
     * outWaterTemperature for both outTemp and adjustTemp. alarmTip and alarmIcon are read only
     * when faultVisible is true.
     */
    private fun displayDeviceUI(
        uvStatus: Boolean,
        waterStatus: Boolean,
        childLock: Boolean,
        runningMode: String,
        @DrawableRes statusDraw: Int,
        outTemp: Int,
        tempLevel: Int,
        outFlow: Int,
        adjustTemp: Int,
        timeHour: Int,
        timeMinutes: Int,
        faultVisible: Boolean = false,
        alarmTip: String = "",
        @DrawableRes alarmIcon: Int = -1
    ) {
        val binding = mBinding
        binding.statusText.background = ActivityCompat.getDrawable(this, statusDraw)
        binding.statusText.text = runningMode
        binding.uvLightStatus = uvStatus
        binding.waterSupplyStatus = waterStatus
        binding.childLockStatus = childLock
        binding.outTdsValueText.text = outTemp.toString()
        binding.inTdsValueText.text = outFlow.toString()
        updateDeviceTime(timeHour, timeMinutes)
        // tempLevel is expected in 1..6, so level 1 sets progress 0.
        binding.outTempSeekBar.progress = tempLevel - 1
        binding.tempLevelValueText.text = getString(R.string.format_temp, obtainOutTemp(tempLevel).toString())
        binding.tempValueText.text = adjustTemp.toString()
        if (faultVisible) {
            // INVISIBLE rather than GONE keeps the layout space, so the status area and the fault
            // text swap without moving other views.
            binding.statusLayout.visibility = View.INVISIBLE
            binding.faultText.visibility = View.VISIBLE
            binding.faultText.text = alarmTip
            val icon = ActivityCompat.getDrawable(this, alarmIcon)
            // setCompoundDrawables draws nothing without bounds, so the icon's intrinsic size is
            // set first.
            icon?.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
            binding.faultText.setCompoundDrawables(icon, null, null, null)
        } else {
            binding.statusLayout.visibility = View.VISIBLE
            binding.faultText.visibility = View.INVISIBLE
        }
    }

    private fun updateDeviceDate(year: Int, month: Int, day: Int) {
        mBinding.deviceDateValueText.text = "$year-$month-$day"
    }

    private fun updateDeviceTime(hour: Int, minutes: Int) {
        // Zero-padded: hour 9 and minute 5 show as "09 : 05".
        mBinding.deviceDateValueText.text = "${String.format("%02d", hour)} : ${String.format("%02d", minutes)}"
    }

    /**
     * The picker is limited to 2000-01-01 through 2099-12-31 and starts at the date stored on the
     * device.
     */
    private fun showCalibrationPicker() {
        pipeLine?.deviceData?.also {
            val startDate = Calendar.getInstance()
            val selectedDate = Calendar.getInstance()
            val endDate = Calendar.getInstance()
            startDate.formatCalendar(2000,1,1)
            selectedDate.formatCalendar(it.dateYY, it.dateMM, it.dateDD)
            endDate.formatCalendar(2099, 12, 31)
            PickViewUtils.performDatePick(this@PipeLineActivity, startDate, endDate, selectedDate, getString(R.string.device_date), object : OnTimeSelectListener {
                override fun onTimeSelect(date: Date?, v: View?) {
                    sendCalibrationDate(date)
                }
            })
        }
    }

    /**
     * Nothing is sent when the picker returns null. Calendar.MONTH is 0-based, so 1 is added to
     * send 1..12. Hour and minute are taken from the picked Date as well.
     */
    private fun sendCalibrationDate(date: Date?) {
        date?.also {
            val calendar = Calendar.getInstance()
            calendar.time = it
            val param = arrayOf(
                uSDKArgument("dateYY", calendar.get(Calendar.YEAR).toString()),
                uSDKArgument("dateMM", (calendar.get(Calendar.MONTH) + 1).toString()),
                uSDKArgument("dateDD", calendar.get(Calendar.DAY_OF_MONTH).toString()),
                uSDKArgument("timeHH", calendar.get(Calendar.HOUR_OF_DAY).toString()),
                uSDKArgument("timeMM", calendar.get(Calendar.MINUTE).toString())
            )
            pipeLine?.execCommand(param.toList(), commandCallback)
        }
    }

    /**
     * Converts a 1-based month to Calendar's 0-based month. Hour, minute and the other fields keep
     * their current values.
     */
    private fun Calendar.formatCalendar(yy: Int, mm: Int, dd: Int) {
        set(yy, mm - 1, dd)
    }

    /**
     * Path for single-attribute commands: wraps attr and value in a DeviceCommand and sends it
     * with the current deviceData. It has the same alarm check as the sync button.
     */
    private fun execCommand(attr: String, value: String, callback: CommandCallback?) {
        pipeLine?.also {
            if (it.isAlarmOn) {
                ToastUtils.showShort(R.string.tip_device_fault)
            } else {
                val command = DeviceCommand(attr, value)
                it.execCommand(command, (pipeLine as BaseDevice<*>).deviceData, callback)
            }
        }
    }

    private fun performTempMinus() {
        pipeLine?.deviceData?.also {
            // The offset is the current outlet temperature minus the nominal temperature of the
            // current level. For example, level 3 (45) with 44 gives -1, which maps to code 2. A
            // result of 0 means the lower limit was reached, so only a toast is shown.
            val adjust = obtainAdjustForMinus(it.outWaterTemperature - obtainOutTemp(it.outWaterTempLevel))
            if (adjust == 0) {
                ToastUtils.showShort("已到微调最小值")
            } else {
                execCommand("outWaterTempAdjust", adjust.toString(), commandCallback)
            }
        }
    }

    private fun performTempPlus() {
        pipeLine?.deviceData?.also {
            // For example, level 2 (25) with 27 gives an offset of 2, which maps to code 8 and is
            // sent as outWaterTempAdjust.
            val adjust = obtainAdjustForPlus(it.outWaterTemperature - obtainOutTemp(it.outWaterTempLevel))
            if (adjust == 0) {
                ToastUtils.showShort("已到微调最大值")
            } else {
                execCommand("outWaterTempAdjust", adjust.toString(), commandCallback)
            }
        }
    }

    /**
     * Maps flow values 160, 240, 320 and 999 to progress 0 to 3. Any other flow also gives 0, the
     * same as 160.
     */
    private fun obtainProgressByFlow(flow: Int) = when(flow) {
        320 -> 2
        240 -> 1
        160 -> 0
        999 -> 3
        else -> 0
    }

    /**
     * Inverse of obtainProgressByFlow; progress outside 0..3 gives 0.
     */
    private fun obtainFlowByProgress(progress: Int) = when(progress) {
        0 -> 160
        1 -> 240
        2 -> 320
        3 -> 999
        else -> 0
    }

    /**
     * Any level outside 1..6 gives 0, so a bad level shows as 0 on the label.
     */
    private fun obtainOutTemp(level: Int) = when(level) {
        1 -> 15
        2 -> 25
        3 -> 45
        4 -> 65
        5 -> 85
        6 -> 100
        else -> 0
    }

    /**
     * Offsets 0..6 all give 1, and -1 to -4 give 2 to 5. Anything below -4 or above 6 gives 0,
     * which callers treat as the minimum.
     */
    private fun obtainAdjustForMinus(minus: Int) = when {
        minus in 0..6 -> 1
        minus == -1 -> 2
        minus == -2 -> 3
        minus == -3 -> 4
        minus == -4 -> 5
        else -> 0
    }

    /**
     * Offsets -5..0 all give 6, and 1 to 4 give 7 to 10. Anything else gives 0, which callers
     * treat as the maximum.
     */
    private fun obtainAdjustForPlus(plus: Int) = when {
        plus in -5..0 -> 6
        plus == 1 -> 7
        plus == 2 -> 8
        plus == 3 -> 9
        plus == 4 -> 10
        else -> 0
    }

    /**
     * Used as the lazy initializer of deviceMac, so it runs only on the first read.
     */
    private inner class DeviceMacProvider : () -> String {

        override fun invoke(): String {
            var mac = ""
            intent.extras?.also {
                // A missing key gives "". killSelf runs only when the intent has no extras bundle
                // at all, and "" is still returned in that case.
                mac = it.getString("key_mac", "")
            } ?: run {
                ToastUtils.showShort("设备mac异常")
                killSelf()
            }
            return mac
        }
    }

}
