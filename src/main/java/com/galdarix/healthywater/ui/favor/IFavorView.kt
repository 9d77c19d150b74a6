/*
 * Implemented by the favourites tab, so its layout's buttons can call each shortcut by name.
 */
package com.galdarix.healthywater.ui.favor

/**
 * The favourites tab's four shortcuts, in the order of their buttons in fragment_favor: headlines,
 * smart home, water cases, water mall.
 */
interface IFavorView {
    fun launchWaterTop()
    fun launchHoserCustom()
    fun launchWaterCase()
    fun launchWaterMall()
}
