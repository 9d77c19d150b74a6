package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.Observer

class StatisticsYearFragment : StatisticsFragment() {

    override fun initialStaticsType(): StaticsType = StaticsType.YEAR

    override fun setListener() {
        super.setListener()
        // Reload the statistics whenever the selected year changes
        waterStaticsDateViewModel.yearDateLiveData().observe(this, Observer {
            it?.run {
                queryStatics()
            }
        })

        // Observed with this fragment as lifecycle owner, like the date observer above. Null
        // results leave the chart unchanged.
        waterStaticsViewModel.staticsYearLiveData.observe(this, Observer { t ->
            t?.run {
                showBarChart(t.yearDataList)
            }
        })
    }

    companion object {

        fun obtainFragment(): StatisticsYearFragment {
            return StatisticsYearFragment()
        }
    }
}
