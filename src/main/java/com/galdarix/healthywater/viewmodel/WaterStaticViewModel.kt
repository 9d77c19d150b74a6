package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.data.WaterStaticsBean
import com.galdarix.healthywater.data.device.DateWaterStaticsBean
import com.galdarix.healthywater.data.device.WaterStaticsResult
import com.galdarix.healthywater.response.WaterStaticsResponse
import com.norroro.archs.base.BaseViewModel
import java.util.ArrayList
import java.util.Calendar

/**
 * Each query posts to its own LiveData, so week, month, year and overall results never overwrite
 * each other.
 */
class WaterStaticViewModel : BaseViewModel() {

    private val waterStaticsResponse by lazy { WaterStaticsResponse() }

    val staticsInDeviceLiveData by lazy { MutableLiveData<WaterStaticsBean?>() }

    val staticsWeekLiveData by lazy { MutableLiveData<WaterStaticsResult?>() }

    val staticsMonthLiveData by lazy { MutableLiveData<WaterStaticsResult?>() }
    
    val staticsYearLiveData by lazy { MutableLiveData<WaterStaticsResult?>() }

    val staticsAllLiveData by lazy { MutableLiveData<WaterStaticsResult?>() }

    // Zero-filled result posted when a query fails or returns nothing
    private var waterStaticsDefaultResult: WaterStaticsResult? = WaterStaticsResult(
        weekDataList = ArrayList<DateWaterStaticsBean>().apply {
            this.add(DateWaterStaticsBean(0f, "周一"))
            this.add(DateWaterStaticsBean(0f, "周二"))
            this.add(DateWaterStaticsBean(0f, "周三"))
            this.add(DateWaterStaticsBean(0f, "周四"))
            this.add(DateWaterStaticsBean(0f, "周五"))
            this.add(DateWaterStaticsBean(0f, "周六"))
            this.add(DateWaterStaticsBean(0f, "周七"))
        },
        monthDataList = ArrayList<DateWaterStaticsBean>().apply {
            this.add(DateWaterStaticsBean(0f, "1"))
            this.add(DateWaterStaticsBean(0f, "2"))
            this.add(DateWaterStaticsBean(0f, "3"))
            this.add(DateWaterStaticsBean(0f, "4"))
            this.add(DateWaterStaticsBean(0f, "5"))
        },
        yearDataList = ArrayList<DateWaterStaticsBean>().apply {
            this.add(DateWaterStaticsBean(0f, "1"))
            this.add(DateWaterStaticsBean(0f, "2"))
            this.add(DateWaterStaticsBean(0f, "3"))
            this.add(DateWaterStaticsBean(0f, "4"))
            this.add(DateWaterStaticsBean(0f, "5"))
            this.add(DateWaterStaticsBean(0f, "6"))
            this.add(DateWaterStaticsBean(0f, "7"))
            this.add(DateWaterStaticsBean(0f, "8"))
            this.add(DateWaterStaticsBean(0f, "9"))
            this.add(DateWaterStaticsBean(0f, "10"))
            this.add(DateWaterStaticsBean(0f, "11"))
            this.add(DateWaterStaticsBean(0f, "12"))
        },
        allDataList = ArrayList<DateWaterStaticsBean>().apply {
            // The year is read once, when the view model is created, and is not refreshed on later
            // queries.
            val calendar = Calendar.getInstance()
            this.add(DateWaterStaticsBean(0f, "${calendar.get(Calendar.YEAR)}"))
        }
    )

    fun queryWaterStatics(mac: String) {
        addDisposable {
            waterStaticsResponse.queryWaterStatics(mac)
                .subscribe(
                    {
                        // postValue is used because the callbacks have no scheduler set here and
                        // may run off the main thread. If several posts arrive before the main
                        // thread runs, only the last is delivered.
                        staticsInDeviceLiveData.postValue(it)
                    },
                    {
                        // The dash placeholder is posted before the error is handled, so the
                        // observer always gets a value and shows dashes instead of stale numbers.
                        staticsInDeviceLiveData.postValue(WaterStaticsBean("---", "---"))
                        ErrorHandler.handleError(it)
                    }
                )
        }
    }

    fun queryAllWaterStatics(mac: String) {
        addDisposable {
            waterStaticsResponse.queryAllWaterStatics(mac).subscribe(
                {
                    // A successful but null result falls back to the zero-filled default, just as
                    // a failure does.
                    if (it == null) {
                        staticsAllLiveData.postValue(waterStaticsDefaultResult)
                    } else {
                        staticsAllLiveData.postValue(it)
                    }
                },
                {
                    // The error is not passed to ErrorHandler here. Observers see only the
                    // zero-filled default.
                    staticsAllLiveData.postValue(waterStaticsDefaultResult)
                }
            )
        }
    }

    fun queryYearWaterStatics(mac: String, year: String) {
        addDisposable {
            waterStaticsResponse.queryYearWaterStatics(mac, year).subscribe(
                {
                    if (it == null) {
                        staticsYearLiveData.postValue(waterStaticsDefaultResult)
                    } else {
                        staticsYearLiveData.postValue(it)
                    }
                },
                {
                    staticsYearLiveData.postValue(waterStaticsDefaultResult)
                }
            )
        }
    }

    fun queryMonthWaterStatics(mac: String, year: String, month: String) {
        addDisposable {
            waterStaticsResponse.queryMonthWaterStatics(mac, year, month).subscribe(
                {
                    if (it == null) {
                        staticsMonthLiveData.postValue(waterStaticsDefaultResult)
                    } else {
                        staticsMonthLiveData.postValue(it)
                    }
                },
                {
                    staticsMonthLiveData.postValue(waterStaticsDefaultResult)
                }
            )
        }
    }

    fun queryWeekWaterStatics(mac: String, year: String, month: String, week: String) {
        addDisposable {
            waterStaticsResponse.queryWeekWaterStatics(mac, year, month, week).subscribe(
                {
                    if (it == null) {
                        staticsWeekLiveData.postValue(waterStaticsDefaultResult)
                    } else {
                        staticsWeekLiveData.postValue(it)
                    }
                },
                {
                    staticsWeekLiveData.postValue(waterStaticsDefaultResult)
                }
            )
        }
    }
}
