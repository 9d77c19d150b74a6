/*
 * Draws a bar chart of water statistics for one kind of period, chosen by a subclass, and keeps a
 * selected bar that drives a readout. A device change, observed in setListener, calls
 * queryStatics. It reads the device and the chosen date from the activity-scoped date view model
 * and asks the statistics view model for data. Subclasses observe the results and pass them to
 * showBarChart, which caches the beans in listCurrent (list index equals bar x) and highlights bar
 * 0. Tapping a bar stores its index in positionCurrent, and changeSelect pushes that bean to the
 * date view model.
 */
package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.support.v4.app.ActivityCompat
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.device.DateWaterStaticsBean
import com.galdarix.healthywater.viewmodel.WaterStaticViewModel
import com.norroro.binding.StatisticsBinding
import com.norroro.archs.base.BaseFragment
import java.util.Calendar

// 统计通用界面
abstract class StatisticsFragment : BaseFragment<StatisticsBinding>() {

    // 缓存当前数据
    private val listCurrent = mutableListOf<DateWaterStaticsBean>()

    /**
     * Index into listCurrent of the selected bar, set by chart selection and read by changeSelect;
     * an index past the end of the list gives a null bean there.
     */
    private var positionCurrent = 0

    /**
     * Read lazily, so the subclass's initialStaticsType runs only on first use in queryStatics,
     * not while the fragment is being constructed.
     */
    private val staticsType :StaticsType by lazy {
        initialStaticsType()
    }

    /**
     * Scoped to the activity, so sibling statistics fragments share one instance; activity!!
     * throws if this is first read while the fragment is detached.
     */
    protected val waterStaticsViewModel : WaterStaticViewModel by lazy {
        ViewModelProviders.of(activity!!).get(WaterStaticViewModel::class.java)
    }

    /**
     * Shared across fragments in the same way; it supplies the device and the chosen week, month
     * and year, and receives the selected bean through selectDate.
     */
    protected val waterStaticsDateViewModel : WaterStatisticsDateViewModel by lazy {
        ViewModelProviders.of(activity!!).get(WaterStatisticsDateViewModel::class.java)
    }

    abstract fun initialStaticsType() : StaticsType

    // 界面id
    override fun getLayoutId(): Int = R.layout.fragment_statistics

    override fun initView() {
        super.initView()
        initBarChart()
    }

    override fun setListener() {
        super.setListener()
        // Tied to this fragment's lifecycle, and every device change triggers a fresh query.
        waterStaticsDateViewModel.deviceLiveData().observe(this, Observer {
            queryStatics()
        })
    }

    protected fun queryStatics() {
        // 无设备时，不查询
        val device = waterStaticsDateViewModel.deviceLiveData().value ?: return

        when(staticsType){
            StaticsType.WEEK -> {
                val date = waterStaticsDateViewModel.weekDateLiveData().value
                val calendar = Calendar.getInstance()

                // With no date chosen, the current calendar fills the fields. Month is 0-based
                // like Calendar.MONTH, so the +1 below sends 1-based text: in March,
                // Calendar.MONTH is 2 and "3" is sent.
                val year = date?.year ?: calendar.get(Calendar.YEAR)
                val month = date?.month ?: calendar.get(Calendar.MONTH)
                // WEEK_OF_MONTH depends on the first day of the week in the default locale.
                val week = date?.week ?: calendar.get(Calendar.WEEK_OF_MONTH)

                val mac = device.mac
                queryWeekWaterStatics(mac, year.toString(), (month + 1).toString(), week.toString())
            }

            StaticsType.MONTH -> {

                val date = waterStaticsDateViewModel.monthDateLiveData().value
                val calendar = Calendar.getInstance()

                val year = date?.year ?: calendar.get(Calendar.YEAR)
                val month = date?.month ?: calendar.get(Calendar.MONTH)

                val mac = device.mac
                queryMonthWaterStatics(mac, year.toString(), (month + 1).toString())
            }

            StaticsType.YEAR -> {

                val date = waterStaticsDateViewModel.yearDateLiveData().value
                val calendar = Calendar.getInstance()

                val year = date?.year ?: calendar.get(Calendar.YEAR)

                val mac = device.mac
                queryYearWaterStatics(mac, year.toString())
            }

            // The total query needs only the device MAC, with no date fields.
            StaticsType.TOTAL -> {
                val mac = device.mac
                queryAllWaterStatics(mac)
            }
        }
    }

    private fun queryAllWaterStatics(mac: String) {
        waterStaticsViewModel.queryAllWaterStatics(mac)
    }

    private fun queryYearWaterStatics(mac: String, year: String) {
        waterStaticsViewModel.queryYearWaterStatics(mac, year)
    }

    private fun queryMonthWaterStatics(mac: String, year: String, month: String) {
        waterStaticsViewModel.queryMonthWaterStatics(mac, year, month)
    }

    private fun queryWeekWaterStatics(mac: String, year: String, month: String, week: String) {
        waterStaticsViewModel.queryWeekWaterStatics(mac, year, month, week)
    }

    private fun initBarChart() {
        val barChart = mBinding.barChart

        barChart.setBackgroundColor(Color.TRANSPARENT)
        barChart.setDrawGridBackground(false)
        barChart.setDrawBarShadow(false)

        barChart.animateY(1000, Easing.EasingOption.Linear)
        barChart.animateX(1000, Easing.EasingOption.Linear)

        barChart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // Half a unit of room left of x = 0 keeps the first bar, which is centred on 0, fully
        // inside the chart.
        barChart.xAxis.axisMinimum = -0.5f
        // Labels fall only on whole x values, which are the list indexes that the formatter
        // resolves.
        barChart.xAxis.granularity = 1f
        barChart.xAxis.textColor = Color.WHITE
        barChart.xAxis.setDrawAxisLine(true)
        barChart.xAxis.setDrawGridLines(false)
        barChart.xAxis.axisLineColor = (ActivityCompat.getColor(activity!!, R.color.colorWhite))

        barChart.axisLeft.axisMinimum = 0f //设置从0开始
        barChart.axisLeft.textColor = Color.WHITE
        barChart.axisLeft.setDrawAxisLine(true)
        barChart.axisLeft.setDrawGridLines(false)
        barChart.axisLeft.axisLineColor = (ActivityCompat.getColor(activity!!, R.color.colorWhite))

        // The right axis also starts at 0, so both axes measure bar heights from the same base.
        barChart.axisRight.axisMinimum = 0f
        barChart.axisRight.textColor = Color.WHITE

        barChart.axisRight.setDrawAxisLine(true)
        barChart.axisRight.setDrawGridLines(false)

        barChart.axisLeft.axisLineColor = (ActivityCompat.getColor(activity!!, R.color.colorWhite))

        // 设置x轴显示方式
        barChart.xAxis.valueFormatter = object : IAxisValueFormatter {
            override fun getFormattedValue(v: Float, axis: AxisBase?): String {
                // Truncates the axis value to a list index; indexes at or past the end of the list
                // get an empty label, so no stale date is shown.
                val position = v.toInt()

                if (position < listCurrent.size) {
                    val bean = listCurrent[position]
                    return bean.date
                }

                return ""
            }
        }

        barChart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onNothingSelected() {

            }

            override fun onValueSelected(entry: Entry?, highlight: Highlight?) {
                entry?.run {
                    // Bars are placed at x = index, so truncating x recovers the index of the
                    // bean.
                    val position = x.toInt()
                    // The position is used only if it is inside listCurrent. The readout belongs
                    // to the period on show, so a hidden fragment only keeps its selection.
                    if (position < listCurrent.size) {
                        positionCurrent = position
                        if (!isHidden) changeSelect()
                    }
                }
            }
        })

        barChart.setDescription(Description().apply {
            isEnabled = false
        })

        barChart.legend?.isEnabled = false

        barChart.setNoDataText("暂无数据")
    }

    /**
     * Shows this fragment's selected bar in the readout; with no bars it clears the readout.
     */
    fun changeSelect() {
        waterStaticsDateViewModel.selectDate(listCurrent.getOrNull(positionCurrent))
    }

    private fun initDataSet(dataSet: BarDataSet) {
        // White at alpha 80 of 255 gives translucent bars, while the highlighted bar is drawn in
        // opaque white.
        dataSet.setColor(ActivityCompat.getColor(activity!!, R.color.colorWhite), 80)

        dataSet.setBarBorderWidth(1f)
        dataSet.valueTextSize = 15f

        // Values are not drawn over the bars, so valueTextSize has no visible effect while this
        // stays off.
        dataSet.setDrawValues(false)

        dataSet.setHighLightColor(ActivityCompat.getColor(activity!!, R.color.colorWhite))

    }

    private fun performSelectDefault(position: Int) {

        // Highlights the bar at this x in data set 0; this overload notifies the selection
        // listener, so onValueSelected updates positionCurrent and the readout.
        mBinding.barChart.highlightValue(position.toFloat(), 0)
    }

    protected fun showBarChart(list: List<DateWaterStaticsBean>?) {
        // A null or empty result returns here and leaves the previous bars, listCurrent and
        // selection in place.
        if (list?.isNotEmpty() != true)
            return

        if (listCurrent.isNotEmpty())
            listCurrent.clear()

        // The cache is refilled before the chart gets data, so the formatter and the listener
        // index the new list.
        listCurrent.addAll(list)

        val entries = mutableListOf<BarEntry>()
        // Each bean becomes one bar at x = its index, with the bean's value as its height; three
        // beans give bars at 0, 1 and 2.
        list.forEachIndexed { index, waterStaticsBean ->
            entries.add(BarEntry(index.toFloat(), waterStaticsBean.value))
        }

        val dataSet = BarDataSet(entries, "")
        initDataSet(dataSet)

        val barData = BarData(dataSet)

        mBinding.barChart.data = barData

        // Forces a redraw with the new data.
        mBinding.barChart.invalidate()

        // Selects the first bar for each new data set, which also resets positionCurrent to 0
        // through the listener.
        performSelectDefault(0)
    }
}
