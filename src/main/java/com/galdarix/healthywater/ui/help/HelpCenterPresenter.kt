/*
 * Default methods route the four image taps onto the launch methods, so an implementer writes only
 * the launches. launchOperate has no image call mapped to it.
 */
package com.galdarix.healthywater.ui.help

/**
 * The help centre's actions; the layout's four images reach them through the onXImageClick calls.
 */
interface HelpCenterPresenter {
    fun launchDevice()
    fun launchWiki()
    fun launchCourse()
    fun launchOperate()
    fun launchPhone()

    fun onFirstImageClick() = launchDevice()
    fun onSecondImageClick() = launchWiki()
    fun onThirdImageClick() = launchCourse()
    fun onFourthImageClick() = launchPhone()
}
