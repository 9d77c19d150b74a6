/*
 * Default methods send each tab-bar click to its select method, so an implementer writes only the
 * selection.
 */
package com.galdarix.healthywater.ui.main

/**
 * The tab host: the tab bar's clicks select the tabs.
 */
interface IMainView {
    fun selectDeviceTab()

    fun selectFavorTab()

    fun selectMineTab()

    fun onDeviceClick() = selectDeviceTab()

    fun onFavorClick() = selectFavorTab()

    fun onMineClick() = selectMineTab()
}
