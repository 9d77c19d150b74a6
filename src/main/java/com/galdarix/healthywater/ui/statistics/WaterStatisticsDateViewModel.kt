/*
 * Holds the statistics screen's shared state. Each value sits in its own LiveData that the screen
 * and any fragment may both write and observe, so a date or selection set in one place reaches the
 * others without them calling each other.
 */
package com.galdarix.healthywater.ui.statistics

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.galdarix.healthywater.data.device.DateWaterStaticsBean
import com.galdarix.uhome.uhdevice.UHDevice

/**
 * What the statistics screen asks for: the device, and the week, month and year each fragment
 * queries (month 0-based, as Calendar counts it), and the bar the user selected.
 */
class WaterStatisticsDateViewModel : ViewModel() {

    /**
     * Week defaults to 1 and month to 0, so a year-only query needs only the year.
     */
    data class StatisticsDate(val year: Int, val month: Int = 0, val week: Int = 1)

    private val device = MutableLiveData<UHDevice>()
    private val weekDate = MutableLiveData<StatisticsDate>()
    private val monthDate = MutableLiveData<StatisticsDate>()
    private val yearDate = MutableLiveData<StatisticsDate>()
    private val selected = MutableLiveData<DateWaterStaticsBean>()

    fun deviceLiveData(): MutableLiveData<UHDevice> = device

    fun weekDateLiveData(): MutableLiveData<StatisticsDate> = weekDate

    fun monthDateLiveData(): MutableLiveData<StatisticsDate> = monthDate

    fun yearDateLiveData(): MutableLiveData<StatisticsDate> = yearDate

    fun selectedLiveData(): MutableLiveData<DateWaterStaticsBean> = selected

    /**
     * Uses setValue, so it must run on the main thread; null clears the selection for observers.
     */
    fun selectDate(bean: DateWaterStaticsBean?) {
        selected.value = bean
    }
}
