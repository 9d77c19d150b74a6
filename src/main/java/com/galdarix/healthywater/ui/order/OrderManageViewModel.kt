package com.galdarix.healthywater.ui.order

/** The order screen's two entries; the layout's images reach them through the onXImageClick calls. */
interface OrderManageViewModel {
    fun launchHouseOrder()
    fun launchWaterOrder()

    fun onFirstImageClick() = launchHouseOrder()
    fun onSecondImageClick() = launchWaterOrder()
}
