package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.Observer

class StatisticsWeekFragment : StatisticsFragment() {

    override fun initialStaticsType(): StaticsType = StaticsType.WEEK

    override fun setListener() {
        super.setListener()
        // Reload the statistics whenever the selected week changes
        waterStaticsDateViewModel.weekDateLiveData().observe(this, Observer {
            it?.run {
                queryStatics()
            }
        })

        // Observed with this fragment as lifecycle owner, like the date observer above. Null
        // results leave the chart unchanged.
        waterStaticsViewModel.staticsWeekLiveData.observe(this, Observer { t ->
            t?.run {
                showBarChart(t.weekDataList)
            }
        })
    }

    companion object {

        fun obtainFragment(): StatisticsWeekFragment {
            return StatisticsWeekFragment()
        }
    }
}
