/*
 * Implemented by MineFragment; the layout's mineUiState variable calls these on taps.
 */
package com.galdarix.healthywater.ui.main

/** The mine tab's taps, as its layout forwards them. */
interface MinePresenter {
    fun onSettingsClick()
    fun onProfileClick()
    fun onOrderClick()
    fun onContainerClick()
    fun onQrClick()
    fun onBadgeClick()
    fun onVipClick()
    fun onBannerClick()
    fun onHeadClick()
    fun onCoverClick()
}
