/*
 * Implemented by UserInfoActivity; each method handles one tappable row or button of the profile
 * layout.
 */
package com.galdarix.healthywater.ui.user

import android.view.View

/** The profile screen's taps, as its layout forwards them. */
interface UserInfoHandler {
    fun onNicknameClick()
    fun onHeaderClick()
    fun onGenderClick()
    fun onWeightClick()
    fun onHeightClick()
    fun onBirthdayClick()
    fun performLoginOut(view: View)
}
