package com.norroro.archs.location

import android.content.Context

/**
 *@description:定位策略
 */
interface ILocationStrategy {


    /**
     * @param context 上下文
     * @param isSingle 是否是单次
     * @param intervalLocation 定位间隔
     * @param locationCallback 定位结果
     */
    fun initLocation(
        context: Context,
        isSingle: Boolean,
        intervalLocation: Long = 1000,
        locationCallback: ILocationCallback? = null
    )

    /**
     * initLocation must run first; AMapStrategy fails on unset fields otherwise.
     */
    fun startLocation()

    fun stopLocation()

    fun destroyClient()
}
