/*
 * Month view of the statistics screen: it queries whenever the chosen month or the device changes,
 * and charts each monthly result.
 */
package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.Observer

// 按月查看
class StatisticsMonthFragment : StatisticsFragment(){



    companion object {
        fun obtainFragment() : StatisticsMonthFragment{
            return StatisticsMonthFragment()
        }
    }

    override fun initialStaticsType(): StaticsType {
        return StaticsType.MONTH
    }

    override fun setListener() {
        super.setListener()

        // A null month is skipped; queryStatics still returns early when no device is set.
        waterStaticsDateViewModel.monthDateLiveData().observe(this, Observer {
            it?.run {
                queryStatics()
            }
        })

        // Each non-null monthly result replaces the bars through showBarChart.
        waterStaticsViewModel.staticsMonthLiveData.observe(this, Observer {
            it?.run {
                showBarChart(it.monthDataList)
            }
        })
    }
}
