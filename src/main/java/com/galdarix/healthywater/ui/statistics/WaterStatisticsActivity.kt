/*
 * Shows four chart fragments, one per StaticsType, stacked in one container, with only the
 * selected one visible. One Calendar is the shared position: stepping moves it by a week, month or
 * year, and postDates sends the derived week, month and year dates to
 * WaterStatisticsDateViewModel, which the fragments read. The device found in DeviceCache is put
 * into deviceLiveData, and refresh sets that same value again. The readout follows the selected
 * bar through selectedLiveData. initView must add the fragments before showType hides or shows
 * them.
 */
package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.global.DeviceCache
import com.norroro.archs.base.BaseActivity
import com.norroro.databinding.WaterStatisticsBinding
import java.util.Calendar

/**
 * Water statistics of the device given by "key_mac": a bar chart per week, month, year and in
 * total. The time label steps to the next period type and the unit label back; last and next
 * step the shown period; refresh queries again.
 */
class WaterStatisticsActivity : BaseActivity<WaterStatisticsBinding>(), FunctionView, StatisticsListener {

    /**
     * Lazy, so the provider is asked only after the activity is created.
     */
    private val dateViewModel by lazy {
        ViewModelProviders.of(this).get(WaterStatisticsDateViewModel::class.java)
    }

    /**
     * Index i must be the fragment of the StaticsType with ordinal i, since showType and
     * changeSelect index this list by ordinal.
     */
    private val fragments: List<StatisticsFragment> = listOf(
        StatisticsWeekFragment.obtainFragment(), StatisticsMonthFragment.obtainFragment(),
        StatisticsYearFragment.obtainFragment(), StatisticsTotalFragment.obtainFragment()
    )

    /**
     * Starts at the current time, and every shown period is derived from it.
     */
    private val calendar = Calendar.getInstance()

    private var type = StaticsType.WEEK

    override fun getLayoutId(): Int = R.layout.activity_water_statistics

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleText(R.id.title_text, R.string.water_statistics)
        mBinding.presenter = this
        mBinding.statisticsListener = this
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { transaction.add(R.id.statistics_container, it) }
        // commitNow, so that all four fragments are attached before showType hides or shows them
        // below.
        transaction.commitNow()
        // Dates are posted before the first showType, so the fragments have a period when they are
        // first shown.
        postDates()
        showType(StaticsType.WEEK)
    }

    override fun initData() {
        super.initData()
        dateViewModel.selectedLiveData().observe(this, Observer { bean ->
            mBinding.timeText.text = bean?.date
            // A null selection clears both texts.
            mBinding.statisticsText.text = bean?.value?.toString()
        })
        val mac = intent.extras?.getString("key_mac") ?: ""
        // With no key_mac, or no cached device for it, deviceLiveData stays unset and the charts
        // have nothing to query.
        DeviceCache.obtainInstance().query(mac)?.let { dateViewModel.deviceLiveData().value = it }
    }

    /** Steps to the next period type. */
    override fun performFunction() {
        // Wraps around: TOTAL has ordinal 3, so (3 + 1) % 4 = 0 gives WEEK.
        showType(StaticsType.values()[(type.ordinal + 1) % StaticsType.values().size])
    }

    override fun onPreviousClick() {
        val count = StaticsType.values().size
        // Adding count keeps the sum non-negative: from WEEK, (0 + 4 - 1) % 4 = 3 gives TOTAL.
        showType(StaticsType.values()[(type.ordinal + count - 1) % count])
    }

    override fun onLastClick() {
        stepPeriod(-1)
    }

    override fun onNextClick() {
        stepPeriod(1)
    }

    override fun onRefreshClick() {
        // Setting the same device again notifies the observers once more, which makes them query
        // again. With no device set, refresh does nothing.
        dateViewModel.deviceLiveData().value?.let { dateViewModel.deviceLiveData().value = it }
    }

    private fun stepPeriod(amount: Int) {
        when (type) {
            StaticsType.WEEK -> calendar.add(Calendar.WEEK_OF_YEAR, amount)
            StaticsType.MONTH -> calendar.add(Calendar.MONTH, amount)
            StaticsType.YEAR -> calendar.add(Calendar.YEAR, amount)
            // The total has no period to step, so it returns before postDates, and the calendar
            // and dates stay as they are.
            StaticsType.TOTAL -> return
        }
        postDates()
    }

    private fun postDates() {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        // All three dates are posted on every change, so a fragment that is hidden now is already
        // up to date when it is shown. The week is given as its week of the month.
        dateViewModel.weekDateLiveData().value =
            WaterStatisticsDateViewModel.StatisticsDate(year, month, calendar.get(Calendar.WEEK_OF_MONTH))
        dateViewModel.monthDateLiveData().value = WaterStatisticsDateViewModel.StatisticsDate(year, month)
        dateViewModel.yearDateLiveData().value = WaterStatisticsDateViewModel.StatisticsDate(year)
        showCurrentTime()
    }

    private fun showType(newType: StaticsType) {
        type = newType
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { index, fragment ->
            if (index == type.ordinal) transaction.show(fragment) else transaction.hide(fragment)
        }
        // commitNow, so the visibility change is done before changeSelect runs on the fragment now
        // on show.
        transaction.commitNow()
        // the readout shows the selected bar of the period now on show
        fragments[type.ordinal].changeSelect()
        showCurrentTime()
    }

    private fun showCurrentTime() {
        val year = calendar.get(Calendar.YEAR)
        // Calendar months are zero-based, so a month index of 2 is shown as 3.
        val month = calendar.get(Calendar.MONTH) + 1
        mBinding.currentTimeText.text = when (type) {
            StaticsType.WEEK -> getString(R.string.statistics_week_of, year, month, calendar.get(Calendar.WEEK_OF_MONTH))
            StaticsType.MONTH -> getString(R.string.statistics_month_of, year, month)
            StaticsType.YEAR -> year.toString()
            StaticsType.TOTAL -> getString(R.string.statistics_total)
        }
    }
}
