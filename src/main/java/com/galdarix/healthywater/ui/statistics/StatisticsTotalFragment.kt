package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.Observer

class StatisticsTotalFragment : StatisticsFragment() {

    override fun initialStaticsType(): StaticsType = StaticsType.TOTAL

    override fun setListener() {
        super.setListener()

        // Observed with the fragment as lifecycle owner; null results are ignored and leave the
        // chart unchanged.
        waterStaticsViewModel.staticsAllLiveData.observe(this, Observer { t ->
            t?.run {
                showBarChart(t.allDataList)
            }
        })
    }

    companion object {

        fun obtainFragment(): StatisticsTotalFragment {
            return StatisticsTotalFragment()
        }
    }
}
