/*
 * Shows one water device's live state, its filters and a bar chart of water use, and lets the user
 * send a rinse command or open the filter, replacement and settings screens. onCreate looks the
 * device up by the deviceId extra, binds the filter list, wires listeners, starts the usage load
 * and draws the status once. After that, SDK device events redraw everything through
 * updateStatusViews, while the local device_change broadcast only refreshes the title. Water-use
 * data is stored in waterUsedData once a load succeeds, and the month, week and day tabs redraw
 * the chart from that stored copy without fetching again. The listener and receiver added in
 * onCreate are removed in onDestroy.
 */
package com.galdarix.healthywater.ui.control

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.utils.ColorTemplate
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.bean.WaterUsedData
import com.galdarix.healthywater.data.bean.WaterUsedItem
import com.galdarix.healthywater.data.device.BaseDevice
import com.galdarix.healthywater.data.device.WaterBox
import com.galdarix.healthywater.device.DeviceCommand
import com.galdarix.healthywater.device.DeviceManager
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.global.CommandConst
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.ui.device.filter.FilterDetailActivity
import com.galdarix.healthywater.widget.ConfirmDialogBuilder
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.uhdevice.DeviceEventListener
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.ArrayList

class ControlDeviceActivity : BaseActivity() {

    /**
     * Resolved once in onCreate and never reassigned; most code casts it to BaseDevice<*>, so a
     * device of any other type fails on the first cast.
     */
    private var device: UHDevice? = null
    private lateinit var filterAdapter: FilterAdapter
    /**
     * Holds the last successful usage response; stays null until one arrives, and until then tab
     * taps do nothing.
     */
    private var waterUsedData: WaterUsedData? = null
    /**
     * Set in createView; updates to the title go through safe calls, so they are skipped while it
     * is still null.
     */
    private var titleView: TextView? = null
    /**
     * Replaced by a new dialog on each tap of the offline layout.
     */
    private var offlineDialog: Dialog? = null
    /**
     * Tab identifiers shared by drawChart and updateTabColors; only their being distinct matters.
     */
    private val modeMonth = 1
    private val modeWeek = 2
    private val modeDay = 3

    /**
     * Shared by every command sent from this screen; each result shows one short toast built from
     * the application context.
     */
    private val controlResultCallback = object : CommandCallback {
        override fun onResult(usdkec: uSDKErrorConst?) {
            // Anything other than these three results, including null, shows control_result_failure.
            val resStr = when (usdkec) {
                uSDKErrorConst.RET_USDK_OK -> R.string.control_result_success
                uSDKErrorConst.ERR_USDK_TIMEOUT -> R.string.control_result_timeout
                uSDKErrorConst.ERR_USDK_INVALID_PARAM -> R.string.control_result_no_support
                else -> R.string.control_result_failure
            }
            Toast.makeText(applicationContext, getString(resStr), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_control_smartpurifier)

        // The extra is required: the !! throws if the launching intent did not set deviceId.
        val deviceId = intent.getStringExtra("deviceId")
        device = DeviceManager.getInstance().getDevice(deviceId!!)

        // Vertical scrolling is switched off, so the filter list does not scroll on its own.
        val layoutManager = object : LinearLayoutManager(applicationContext) {
            override fun canScrollVertically() = false
        }
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_filter)!!.layoutManager = layoutManager
        // The adapter gets the filter list as it is at this moment; updateStatusViews later calls
        // notifyDataSetChanged so the rows redraw.
        val baseDevice = device as BaseDevice<*>
        filterAdapter = FilterAdapter(R.layout.item_filter, baseDevice.getFilterList(), applicationContext)
        findViewById<RecyclerView>(R.id.rv_filter)!!.adapter = filterAdapter

        // Order matters: initListeners sets up the chart before it starts the usage load, and the
        // first status draw comes after the device listener is registered.
        initListeners()
        setupButtons()
        updateStatusViews()

        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach the receiver.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
                deviceChangeReceiver, IntentFilter().apply {
            addAction("com.galdarix.healthywater.Action.device_change")
        })
    }

    private fun setupButtons() {
        // Virtual devices get a toast instead of the replacement screen; the same check guards the
        // filter title and the settings icon.
        findViewById<Button>(R.id.btn_replace)?.setOnClickListener {
            if ((device as BaseDevice<*>).isVirtualDevice) {
                Toast.makeText(applicationContext, getString(R.string.not_support_virtual), Toast.LENGTH_LONG).show()
            } else {
                startActivity(Intent(applicationContext, FilterReplaceActivity::class.java).apply {
                    putExtra("deviceId", device?.deviceId)
                })
            }
        }

        // The purifier control block is shown only for SmartPurifier devices and hidden for every
        // other type.
        if (device is SmartPurifier) {
            findViewById<ConstraintLayout>(R.id.lay_sp)!!.visibility = View.VISIBLE

            // Sends FLUSH_STATUS with value "true" along with the device's current deviceData; the
            // outcome appears as a toast through controlResultCallback.
            findViewById<Button>(R.id.ibtn_rinse)?.setOnClickListener {
                if (device is SmartPurifier) {
                    (device as SmartPurifier).execCommand(DeviceCommand(CommandConst.FLUSH_STATUS, "true"), (device as BaseDevice<*>).deviceData, controlResultCallback)
                }
            }

            // Taps on the UV button do nothing; only its enabled state changes, and
            // updateStatusViews drives that.
            findViewById<Button>(R.id.ibtn_uv)?.setOnClickListener (NoOpClickListener)
        } else {
            findViewById<ConstraintLayout>(R.id.lay_sp)!!.visibility = View.GONE
        }
    }

    @SuppressLint("StringFormatMatches")
    private fun updateStatusViews() {
        titleView?.text = device?.name
        // These three layouts are reset to invisible on each refresh, and tv_tds_desc is made
        // visible.
        findViewById<RelativeLayout>(R.id.rl_lay1)!!.visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_lay2)!!.visibility = View.INVISIBLE
        findViewById<RelativeLayout>(R.id.rl_lay3)!!.visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_tds_desc)!!.visibility = View.VISIBLE
        val baseDevice = device as BaseDevice<*>
        // Inside run, names such as deviceStatus, inTds, outTds, waterUsed and getFilterList
        // resolve on baseDevice, while getString, resources and findViewById still resolve on the
        // activity.
        baseDevice.run {
            val tvDeviceStatus = findViewById<TextView>(R.id.device_status)!!
            // Only a status of 4 takes the live branch; any other value, or a null device (counted
            // as 0), takes the offline branch below.
            if ((device?.status ?: 0) == 4) {
                findViewById<RelativeLayout>(R.id.lay_offline)!!.visibility = View.GONE
                // The status label starts green with the device's own status text; the filter
                // checks below can change it, and an active alarm overrides both. So the order is
                // device alarm, then filter alarm, then plain status.
                tvDeviceStatus.text = deviceStatus
                tvDeviceStatus.background = resources.getDrawable(R.drawable.btn_green)
                // A single filter with either alarm or warning set is enough to turn the label
                // red; the loop does not stop early, but the result is the same.
                for (filterItem in getFilterList()) {
                    if (filterItem.alarm || filterItem.warning) {
                        tvDeviceStatus.text = getString(R.string.device_status_filter_alarm)
                        tvDeviceStatus.background = resources.getDrawable(R.drawable.btn_red)
                    }
                }
                if (device is WaterBox) {
                    for (filterItem in getFilterList()) {
                        // For WaterBox devices, a filter whose status text contains either code
                        // also turns the label red, even when its alarm and warning flags are both
                        // false.
                        if (filterItem.filterStatus.toString().contains("322001") || filterItem.filterStatus.toString().contains("322002")) {
                            tvDeviceStatus.text = getString(R.string.device_status_filter_alarm)
                            tvDeviceStatus.background = resources.getDrawable(R.drawable.btn_red)
                        }
                    }
                }


                findViewById<TextView>(R.id.in_tds)!!.text = getString(R.string.control_in_tds, inTds)
                findViewById<TextView>(R.id.total_water_used)!!.text = getString(R.string.control_water_used, waterUsed.toString())

                // During an alarm, the large TDS field shows the alarming text and the inlet TDS
                // row is hidden, so no readings appear.
                if (device!!.isAlarmOn()) {
                    val bgDeviceHeader = findViewById<ConstraintLayout>(R.id.bg_device_header)
                    bgDeviceHeader?.background = resources.getDrawable(R.drawable.bg_grey)
                    tvDeviceStatus.text = getString(R.string.device_status_alarm)
                    tvDeviceStatus.background = resources.getDrawable(R.drawable.btn_red)

                    findViewById<TextView>(R.id.out_tds)!!.text = getString(R.string.device_status_alarming)
                    findViewById<TextView>(R.id.tv_tds_label)!!.visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.in_tds)!!.visibility = View.INVISIBLE
                } else {
                    // When deviceStatus equals the device_sp_status1 string, the large field shows
                    // a running message built from that status instead of outTds, and the TDS
                    // label and inlet value are hidden.
                    if (deviceStatus != getString(R.string.device_sp_status1)) {
                        val bgDeviceHeader = findViewById<ConstraintLayout>(R.id.bg_device_header)
                        bgDeviceHeader?.background = resources.getDrawable(R.drawable.bg_blue)
                        findViewById<TextView>(R.id.out_tds)!!.text = outTds.toString()
                        findViewById<TextView>(R.id.tv_tds_label)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.in_tds)!!.visibility = View.VISIBLE
                    } else {
                        val bgDeviceHeader = findViewById<ConstraintLayout>(R.id.bg_device_header)
                        bgDeviceHeader?.background = resources.getDrawable(R.drawable.bg_blue)
                        findViewById<TextView>(R.id.out_tds)!!.text = getString(R.string.device_status_running, deviceStatus)
                        findViewById<TextView>(R.id.tv_tds_label)!!.visibility = View.INVISIBLE
                        findViewById<TextView>(R.id.in_tds)!!.visibility = View.INVISIBLE
                    }
                }

                if (device is SmartPurifier) {
                    val state = (device as SmartPurifier).deviceData
                    // Each control button and its caption is enabled only when deviceData exists
                    // and the matching flag is true; a null state disables both buttons.
                    findViewById<Button>(R.id.ibtn_uv)?.isEnabled = state != null && state.uvSterilizationStatus
                    findViewById<Button>(R.id.ibtn_rinse)?.run {
                        if (state != null) {
                            isEnabled = state.flushStatus
                        } else {
                            isEnabled = false
                        }
                    }

                    findViewById<TextView>(R.id.tv_uv)?.isEnabled = state != null && state.uvSterilizationStatus
                    findViewById<TextView>(R.id.tv_rinse)?.isEnabled = state != null && state.flushStatus

                    // An active alarm disables both buttons and both captions, whatever the state
                    // flags allow.
                    if (device!!.isAlarmOn()) {
                        findViewById<Button>(R.id.ibtn_uv)?.isEnabled = false
                        findViewById<Button>(R.id.ibtn_rinse)?.isEnabled = false

                        findViewById<TextView>(R.id.tv_uv)?.isEnabled = false
                        findViewById<TextView>(R.id.tv_rinse)?.isEnabled = false
                    }
                }
            } else {
                tvDeviceStatus.background = resources.getDrawable(R.drawable.btn_gray)
                tvDeviceStatus.text = getString(R.string.device_status_offine)

                // The offline banner is shown, and each tap on it builds and shows a new dialog
                // that closes when the user touches outside it.
                findViewById<RelativeLayout>(R.id.lay_offline)!!.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.lay_offline)!!.setOnClickListener {
                    offlineDialog = ConfirmDialogBuilder(this@ControlDeviceActivity).create()
                    offlineDialog?.setCanceledOnTouchOutside(true)
                    offlineDialog?.show()
                }
                // The readings change to no_data text, and both purifier buttons and their
                // captions are disabled, whatever the device type.
                findViewById<TextView>(R.id.out_tds)!!.text = getString(R.string.no_data)
                findViewById<TextView>(R.id.in_tds)!!.text = getString(R.string.control_in_tds, getString(R.string.no_data))
                findViewById<TextView>(R.id.total_water_used)!!.text = getString(R.string.control_water_used, getString(R.string.no_data))

                findViewById<Button>(R.id.ibtn_uv)?.isEnabled = false
                findViewById<Button>(R.id.ibtn_rinse)?.isEnabled = false

                findViewById<TextView>(R.id.tv_uv)?.isEnabled = false
                findViewById<TextView>(R.id.tv_rinse)?.isEnabled = false


            }
        }

        // Runs on both branches, so the filter rows always redraw with the status.
        filterAdapter.notifyDataSetChanged()
    }

    private fun registerDeviceListener() {
        device?.let {
            // The key is built from the device id and must match the one passed to removeListener
            // in onDestroy. The device tells its listeners on the SDK's threads; the views change
            // on the main thread.
            it.addDeviceChangedListener("ControlDeviceActivity" + device?.deviceId, object : DeviceEventListener {
                override fun onDeviceOnlineStatusChange(uhDevice: UHDevice, what: Int, error: Int) {
                    runOnUiThread { updateStatusViews() }
                }

                override fun onDeviceAlarm(uhDevice: UHDevice, map: Map<String, uSDKDeviceAlarm>) {
                    runOnUiThread { updateStatusViews() }
                }

                override fun onDeviceAttributeChange(uhDevice: UHDevice, map: Map<String, uSDKDeviceAttribute>) {
                    runOnUiThread { updateStatusViews() }
                }
            })
        }
    }

    /**
     * Fetches water-use data on the io scheduler and handles the result on the main thread;
     * virtual devices call a separate endpoint that takes no device id.
     */
    private fun loadWaterUsage() {
        val baseDevice = device as BaseDevice<*>
        (if (baseDevice.isVirtualDevice) {
            DataManager.getInstance()!!.run {
                api.getVirtualWaterVolumeInfo().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
            }
        } else {
            val str = device!!.deviceId
            DataManager.getInstance()!!.run {
                // The real-device request passes the device id and the fixed argument "4".
                api.getWaterVolumeInfo(str, "4").observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
            }
        }).subscribe(object : Consumer<WaterUsedData> {
            override fun accept(t: WaterUsedData) {
                // On success, the chart container is shown and the help layout hidden, the
                // response is stored for the tabs, and the day view is drawn first.
                hideLoading()
                findViewById<RelativeLayout>(R.id.lay_water_count2)!!.visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.lay_help)!!.visibility = View.INVISIBLE

                waterUsedData = t
                drawChart(t.dayList, modeDay)
            }
        }, object : Consumer<Throwable> {
            override fun accept(t: Throwable?) {
                // On failure, the chart is hidden and the help layout shown, and btn_flush gets a
                // listener that shows loading and runs this method again, so each tap makes a new
                // request.
                hideLoading()
                findViewById<RelativeLayout>(R.id.lay_water_count2)!!.visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.lay_help)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.btn_flush)!!.setOnClickListener {
                    showLoading()
                    loadWaterUsage()
                }
            }
        })
    }

    private fun setupChartAndTabs() {
        // 设置tab
        findViewById<TextView>(R.id.month)!!.setOnClickListener {
            // Each tab redraws from the stored response and does nothing if no data has arrived or
            // that list is null.
            waterUsedData?.let {
                val list = it.monthList
                list?.run {
                    drawChart(this, modeMonth)
                }
            }
        }
        findViewById<TextView>(R.id.week)!!.setOnClickListener {
            waterUsedData?.let {
                val list = it.weekList
                list?.run {
                    drawChart(this, modeWeek)
                }
            }
        }
        findViewById<TextView>(R.id.day)!!.setOnClickListener {
            waterUsedData?.let {
                val list = it.dayList
                list?.run {
                    drawChart(this, modeDay)
                }
            }
        }

        // chart
        val chart = findViewById<BarChart>(R.id.chart1)!!
        // Zooming is off, and value labels over the bars are drawn only while fewer than 60
        // entries are visible.
        chart.setScaleEnabled(false)
        chart.setDrawBarShadow(false)
        chart.setDrawValueAboveBar(true)
        chart.description?.isEnabled = false
        chart.setMaxVisibleValueCount(60)
        chart.setPinchZoom(false)
        chart.setDrawGridBackground(false)
        val yAxis = YAxisValueFormatter()
        val leftAxis = chart.axisLeft
        // The left axis starts at 0, leaves 15% headroom above the tallest bar and aims for 4
        // labels without forcing that exact count.
        leftAxis.setLabelCount(4, false)
        leftAxis.valueFormatter = yAxis
        leftAxis.position = YAxis.YAxisLabelPosition.OUTSIDE_CHART
        leftAxis.spaceTop = 15f
        leftAxis.axisMinimum = 0f
        leftAxis.axisLineColor = resources.getColor(R.color.control_text_blue)
        leftAxis.textColor = resources.getColor(R.color.control_text_black)

        val rightAxis = chart.axisRight
        // Only the left axis and the bars are shown; the right axis and the legend are turned off.
        rightAxis?.setDrawLabels(false)
        chart.axisRight.isEnabled = false
        val mLegend = chart.legend
        mLegend.isEnabled = false
        chart.noDataText = ""
        chart.setNoDataTextColor(resources.getColor(R.color.grey_text))
    }

    private val shortDateFormat = SimpleDateFormat("MM/dd")
    private val fullDateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * Replaces the chart's bars with one bar per item; bar i sits at x = i with height
     * dayFilteWater and carries the item's date. For example, 7 daily items give bars at x = 0 to
     * 6, each labelled with its own date.
     */
    private fun drawChart(list: List<WaterUsedItem>, modeType: Int) {
        // The chosen tab is highlighted before drawing, so the highlight changes even if the list
        // is empty.
        updateTabColors(modeType)
        val chart = findViewById<BarChart>(R.id.chart1)!!
        // x轴刻度值设置
        val xAxis = chart.xAxis
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.setDrawGridLines(false)
        // Granularity 1 with one label per item puts exactly one label under each bar at integer
        // x.
        xAxis.granularity = 1f
        xAxis.labelCount = list.size
        xAxis.labelRotationAngle = 60f
        xAxis.axisLineColor = resources.getColor(R.color.control_text_blue)
        xAxis.textColor = resources.getColor(R.color.control_text_black)
        // Month labels stay horizontal; week and day labels are turned 60 degrees.
        if (modeType == modeMonth) {
            xAxis.labelRotationAngle = 0f
        } else {
            xAxis.labelRotationAngle = 60f
        }

        xAxis.valueFormatter = null
        // A new formatter is built for each list, so labels always index into the same list as the
        // bars.
        xAxis.valueFormatter = DateAxisValueFormatter(list)

        val values = ArrayList<BarEntry>()
        for (i in 0 until list.size) {
            // Each item must have dayFilteWater; a null value throws here, in the middle of the
            // redraw.
            val dayWaterUsed = list[i].dayFilteWater!!.toFloat()
            val date = list[i].date
            values.add(BarEntry(i.toFloat(), dayWaterUsed, date))
        }

        // After the first draw, the existing data set is reused: its values are swapped and both
        // the data and the chart are told to recompute before they animate.
        if (findViewById<BarChart>(R.id.chart1)!!.data != null && findViewById<BarChart>(R.id.chart1)!!.data.dataSetCount > 0) {
            val set1 = findViewById<BarChart>(R.id.chart1)!!.data.getDataSetByIndex(0) as BarDataSet
            set1.values = values
            findViewById<BarChart>(R.id.chart1)!!.data.notifyDataChanged()
            findViewById<BarChart>(R.id.chart1)!!.notifyDataSetChanged()
            findViewById<BarChart>(R.id.chart1)!!.animateY(700)

        } else {
            // On the first draw, a data set is built with material colours; a bar width of 0.9
            // leaves a gap between bars spaced one unit apart.
            val set1: BarDataSet
            set1 = BarDataSet(values, "")
            set1.setDrawIcons(false)
            set1.setColors(*ColorTemplate.MATERIAL_COLORS)
            val dataSets = ArrayList<IBarDataSet>()
            dataSets.add(set1)

            val data = BarData(dataSets)
            data.setValueTextSize(10f)
            data.barWidth = 0.9f

            findViewById<BarChart>(R.id.chart1)!!.data = data
            findViewById<BarChart>(R.id.chart1)!!.animateY(700)
        }
    }

    /**
     * The selected tab turns blue and the other two black; a mode value matching none of the three
     * leaves the colours as they were.
     */
    private fun updateTabColors(modeType: Int) {
        when (modeType) {
            modeDay -> {
                findViewById<TextView>(R.id.month)!!.setTextColor(resources.getColor(R.color.control_text_black))
                findViewById<TextView>(R.id.week)!!.setTextColor(resources.getColor(R.color.control_text_black))
                findViewById<TextView>(R.id.day)!!.setTextColor(resources.getColor(R.color.control_text_blue))
            }
            modeWeek -> {
                findViewById<TextView>(R.id.month)!!.setTextColor(resources.getColor(R.color.control_text_black))
                findViewById<TextView>(R.id.week)!!.setTextColor(resources.getColor(R.color.control_text_blue))
                findViewById<TextView>(R.id.day)!!.setTextColor(resources.getColor(R.color.control_text_black))
            }
            modeMonth -> {
                findViewById<TextView>(R.id.month)!!.setTextColor(resources.getColor(R.color.control_text_blue))
                findViewById<TextView>(R.id.week)!!.setTextColor(resources.getColor(R.color.control_text_black))
                findViewById<TextView>(R.id.day)!!.setTextColor(resources.getColor(R.color.control_text_black))
            }
        }
    }

    private fun initListeners() {
        setupChartAndTabs()

        registerDeviceListener()
        loadWaterUsage()

        // The filter detail screen opens only for a real device with at least one filter; the
        // device id is passed under key_mac.
        findViewById<TextView>(R.id.lay_filter_title)!!.setOnClickListener {
            if ((device as BaseDevice<*>).isVirtualDevice) {
                Toast.makeText(applicationContext, getString(R.string.not_support_virtual), Toast.LENGTH_LONG).show()
            } else {
                if ((device as BaseDevice<*>).getFilterList().size > 0) {
                    // The filter screen finds its device in the device cache, by its mac.
                    DeviceCache.obtainInstance().insert(device!!)
                    startActivity(Intent(applicationContext, FilterDetailActivity::class.java).apply {
                        val bundle = Bundle()
                        bundle.putString("key_mac", device?.deviceId)
                        putExtras(bundle)
                    })
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        // The view from BaseActivity has to contain action_title, right_icon and left_icon; the !!
        // calls throw if either icon is missing.
        val view = super.createView(inflater, parent)
        titleView = view.findViewById(R.id.action_title)
        view.findViewById<ImageButton>(R.id.right_icon)!!.setImageResource(R.drawable.control_setting)
        view.findViewById<ImageButton>(R.id.right_icon)!!.visibility = View.VISIBLE
        view.findViewById<ImageButton>(R.id.left_icon)!!.setOnClickListener {
            onBackPressed()
        }
        // The settings icon opens SettingSmartPurifierActivity for every real device, not only
        // SmartPurifier ones, and shows a toast for virtual devices.
        view.findViewById<ImageButton>(R.id.right_icon)!!.setOnClickListener {
            if ((device as BaseDevice<*>).isVirtualDevice) {
                Toast.makeText(applicationContext, getString(R.string.not_support_virtual), Toast.LENGTH_LONG).show()
            } else {
                val intent = Intent(applicationContext, SettingSmartPurifierActivity::class.java)
                intent.putExtra("deviceId", device?.deviceId)
                startActivity(intent)
            }
        }

        // Elevation is only set on API 21 and above, and only where the theme gives an action bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            supportActionBar?.elevation = 0f
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The key is built the same way as in registerDeviceListener, so the listener that was
        // added is the one removed.
        device?.let {
            it.removeDeviceChangedListener("ControlDeviceActivity" + device?.deviceId)
        }
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(deviceChangeReceiver)
    }

    /**
     * Initialised when the activity is constructed, so it exists before onCreate registers it.
     */
    private var deviceChangeReceiver = DeviceChangeReceiver()
    inner class DeviceChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Only the device_change action is handled, and it refreshes the title alone; the
            // status views wait for the next SDK event.
            if ("com.galdarix.healthywater.Action.device_change" == intent?.action) {
                if (titleView != null) {
                    titleView!!.text = device?.name
                }
            }
        }
    }
}
