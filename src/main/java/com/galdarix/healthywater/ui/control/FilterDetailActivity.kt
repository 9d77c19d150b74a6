/*
 * Shows the filters of one device in a horizontal snapping carousel, with a detail panel for the
 * filter that is currently centred, and lets the user reset or replace a filter. The device is
 * looked up by the "deviceId" extra, and its filter list is shared by the adapter, the detail
 * panel and the remote lookup. Scrolling to rest updates filterPosition, and the panel and the
 * reset button then read from it. A network request fills in each filter's filterInfo; the
 * carousel and panel then redraw. Reset sends a device command after the user confirms it.
 */
package com.galdarix.healthywater.ui.control

import android.app.Dialog
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.AppIds
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.error.ErrorHandler
import com.galdarix.healthywater.device.BaseDevice
import com.galdarix.healthywater.device.FilterData
import com.galdarix.healthywater.device.DeviceManager
import com.galdarix.healthywater.device.filter.FilterDevice
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.device.smartpurifier.SmartPurifierCommand
import com.galdarix.healthywater.widget.ConfirmDialogBuilder
import com.galdarix.healthywater.widget.snap.SnapHelper
import com.galdarix.uhome.control.DeviceAlarmList
import com.galdarix.uhome.control.DeviceCommand
import com.galdarix.uhome.control.ResultCallback
import com.galdarix.uhome.usdk.api.uSDKErrorConst

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class FilterDetailActivity: BaseActivity() {

    private var device: DeviceAlarmList? = null
    /**
     * Points at the device's own filters list (a cast, not a copy), so filterInfo set here is
     * visible to the adapter too.
     */
    private var filterList: MutableList<FilterData>? = null
    private var adapter: FilterAdapter2? = null
    private var resetDialog: Dialog? = null
    /**
     * Index into filterList of the filter snapped to the centre; it starts at 0 and changes only
     * when scrolling stops.
     */
    private var filterPosition: Int = 0
    private val disposables = CompositeDisposable()

    /**
     * Reports the outcome of a reset command as a toast: success, timeout and invalid parameter
     * each have their own message, and any other code, including null, shows control_result2.
     */
    private val resultCallback = object : ResultCallback {
        override fun onResult(code: uSDKErrorConst?) {
            val resId = when(code) {
                uSDKErrorConst.RET_USDK_OK -> R.string.control_result1
                uSDKErrorConst.ERR_USDK_TIMEOUT -> R.string.control_result3
                uSDKErrorConst.ERR_USDK_INVALID_PARAM -> R.string.control_result4
                else -> R.string.control_result2
            }
            Toast.makeText(applicationContext, getString(resId), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_detail)

        val imgLeft = findViewById<ImageView>(AppIds.ViewId.left_icon)
        imgLeft?.setOnClickListener {
            onBackPressed()
        }

        // The filter list below is read through this device, so a missing or unknown id breaks the
        // casts that follow.
        val deviceId = intent.getStringExtra("deviceId")
        device = DeviceManager.getInstance().getDevice(deviceId)
        filterList = (device as BaseDevice<*>).filters as MutableList<FilterData>

        device = DeviceManager.getInstance().getDevice(deviceId)

        // No reset button for this device type
        if (device is FilterDevice) {
            // FilterDevice hides the reset button, since resetFilter only maps SmartPurifier
            // commands.
            val btnReplace = findViewById<TextView>(AppIds.ViewId.btn_reset)
            btnReplace.visibility = View.GONE
        }
        // initViews must run before loadFilterInfo, whose success handler redraws the adapter it
        // creates.
        initViews()
        // This first pass shows the name and percentage; remaining days stay hidden until lifetime
        // arrives, unless filterInfo is already set.
        updateFilterInfo()
        loadFilterInfo(filterList!!)
    }

    private fun initViews() {
        val layoutManager = LinearLayoutManager(applicationContext, android.support.v7.widget.LinearLayoutManager.HORIZONTAL, false)
        adapter = FilterAdapter2(filterList, applicationContext)
        layoutManager.b(0)
        val recyclerView = findViewById<RecyclerView>(AppIds.ViewId.recyclerView)
        recyclerView?.layoutManager = layoutManager
        val recyclerView2 = findViewById<RecyclerView>(AppIds.ViewId.recyclerView)
        recyclerView2?.adapter = adapter
        // The snap helper both centres a filter after a fling and reports which index is centred.
        val snapHelper = SnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(AppIds.ViewId.recyclerView))
        val recyclerView3 = findViewById<RecyclerView>(AppIds.ViewId.recyclerView)
        recyclerView3?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the final resting position counts, so the panel does not redraw for every
                // frame of a scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    filterPosition = snapHelper.currentPosition()
                    updateFilterInfo()
                }
            }
        })

        val btnReset = findViewById<TextView>(AppIds.ViewId.btn_reset)
        btnReset.setOnClickListener {
            // An empty list would make the index lookup below fail, so nothing happens then.
            if (filterList!!.size > 0) {
                val id = filterList!![filterPosition].id
                showResetConfirm(id)
            }
        }

        val replaceBtn = findViewById<TextView>(AppIds.ViewId.btn_replace)
        replaceBtn?.setOnClickListener {
            // The replace screen gets the same deviceId extra that this screen reads in onCreate.
            val intent = Intent(applicationContext, FilterReplaceActivity::class.java)
            intent.putExtra("deviceId", device?.deviceId)
            startActivity(intent)
        }
    }

    @SuppressLint("StringFormatInvalid")
    private fun updateFilterInfo() {
        val filterNameView = findViewById<TextView>(AppIds.ViewId.filter_name)
        // A device that reports no filters leaves the details empty.
        val filter = filterList!!.getOrNull(filterPosition) ?: return
        // Filter ids are string resource ids, used here for the name and in resetFilter to choose
        // the command.
        filterNameView.text = getString(filter.id)

        val percentView = findViewById<TextView>(AppIds.ViewId.filter_remained_percent)
        percentView.text = "${filter.remainedPercent}%"
        // The warning shows at 20 percent or less, including exactly 20; otherwise it is hidden
        // but keeps its space.
        if (filter.remainedPercent <= 20) {
            val alarmView = findViewById<TextView>(AppIds.ViewId.filter_alarm)
            alarmView.visibility = View.VISIBLE
            val alarmView2 = findViewById<TextView>(AppIds.ViewId.filter_alarm)
            alarmView2.text = "${getString(R.string.fiter_remained_only, filter.remainedPercent)}%"

        } else {
            val alarmView = findViewById<TextView>(AppIds.ViewId.filter_alarm)
            alarmView.visibility = View.INVISIBLE
        }

        /*
         * Remaining days: lifetime counted in months of thirty days, scaled by the remaining percentage.
         */
        val lifetime = filter.filterInfo?.lifetime
        if (lifetime != null) {
            val remainedDay = findViewById<TextView>(AppIds.ViewId.filter_remained_day)
            remainedDay.visibility = View.VISIBLE
            // Integer maths with truncation: a lifetime of 6 and 33 percent gives 6 * 30 * 33 /
            // 100 = 5940 / 100 = 59 days.
            remainedDay.text = getString(R.string.fiter_remained_day, (lifetime.toInt() * 30 * filter.remainedPercent / 100))
        } else {
            val remainedDay = findViewById<TextView>(AppIds.ViewId.filter_remained_day)
            remainedDay.visibility = View.INVISIBLE
        }
    }

    fun showResetConfirm(id: Int?){
        // Filters without an id cannot be mapped to a reset command, so no dialog is shown.
        if(id == null) return
        val confirmDialogBuilder = ConfirmDialogBuilder(this)
        // Any open dialog is closed first, so at most one confirmation is ever held in
        // resetDialog.
        if (resetDialog != null) {
            resetDialog?.dismiss()
            resetDialog = null
        }
        resetDialog = confirmDialogBuilder.create(
                R.string.control_filter_reset,
                R.string.control_filter_reset_hint,
                R.string.string_confirm,
                R.string.string_cancel,
                View.OnClickListener {
                    // The command is sent before the dialog closes, and its result comes back
                    // later as a toast through resultCallback.
                    resetFilter(id)
                    if (resetDialog != null) {
                        resetDialog?.dismiss()
                        resetDialog = null
                    }
                },
                View.OnClickListener {
                    if (resetDialog != null) {
                        resetDialog?.dismiss()
                        resetDialog = null
                    }
                }
        )
        // Only the two buttons close the dialog, so every close also clears resetDialog.
        resetDialog?.setCanceledOnTouchOutside(false)
        resetDialog?.show()
    }

    fun loadFilterInfo(datas: MutableList<FilterData>) {
        val codeList = mutableListOf<String>()

        // Builds one request code per filter, in list order; duplicates are sent as they are.
        for (e in datas) {
            codeList.add(e.propertyCode)
        }

        // The request runs on the IO scheduler and its results are handled on the main thread,
        // where views may be changed.
        val d = DataManager.getInstance()!!.apiService!!
                .getFilterInfo(codeList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    for (info in it) {
                        for (e in filterList!!) {
                            // Each returned info goes to the first filter whose code is contained
                            // in the info's code; infos that match no filter are dropped.
                            if (info.propertyCode.contains(e.propertyCode)) {
                                e.filterInfo = info
                                break
                            }
                        }
                    }
                    // Both the carousel and the centred filter's panel are redrawn, so the
                    // remaining days appear once lifetime is known.
                    adapter?.notifyDataSetChanged()
                    updateFilterInfo()
                }, {
                    // On failure the filters keep their old filterInfo and only an error message
                    // is shown.
                    Toast.makeText(applicationContext, ErrorHandler.getErrorMessage(it, this@FilterDetailActivity), Toast.LENGTH_LONG).show()
                })

        // The subscription is kept so the activity can dispose of it together with its other
        // subscriptions.
        disposables.add(d)
    }

    fun resetFilter(id: Int) {
        if (device == null) return
        // Maps the RO, fine and raw filter names to their reset commands; any other id returns
        // without sending anything.
        val command: DeviceCommand<SmartPurifier> = when(id) {
            R.string.device_sp_filter_ro -> SmartPurifierCommand.RO_FILTER_RESET
            R.string.device_sp_filter_fine -> SmartPurifierCommand.FINE_FILTER_RESET
            R.string.device_sp_filter_raw -> SmartPurifierCommand.RAW_FILTER_RESET
            else -> return
        }
        // The command is sent together with the device's current state.
        device?.control(command, (device as BaseDevice<*>).state, resultCallback)
    }
}
