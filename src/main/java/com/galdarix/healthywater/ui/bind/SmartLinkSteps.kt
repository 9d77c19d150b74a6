package com.galdarix.healthywater.ui.bind

import android.support.v4.app.Fragment

/*
 * The SmartLink wizard's steps that SmartLinkActivity hosts (written: no file holds them), with
 * only what the activity calls: Back goes to the step before, or closes the wizard where the
 * activity hides the back icon (success, failure, location); the location step's "jump" closes it.
 */
abstract class SmartLinkStep(private val previousStep: Int?) : Fragment() {
    fun onBackPressed() {
        val host = activity as SmartLinkActivity
        if (previousStep == null) host.finish() else host.goToStep(previousStep, null)
    }
}

class ChooseDeviceTypeFragment : SmartLinkStep(null)

class ChooseWifiFragment : SmartLinkStep(SmartLinkActivity.getStepChooseDevice())

class ConfigTipsFragment : SmartLinkStep(SmartLinkActivity.getStepChooseWifi())

class ConfigDeviceFragment : SmartLinkStep(SmartLinkActivity.getStepConfigTips()) {
    var wifiName = ""
    var wifiPassword = ""
    var typeId = ""

    fun setConfigParams(wifiName: String, wifiPassword: String, typeId: String) {
        this.wifiName = wifiName
        this.wifiPassword = wifiPassword
        this.typeId = typeId
    }
}

class ConfigSuccessFragment : SmartLinkStep(null)

class ConfigFailFragment : SmartLinkStep(null)

class ConfigLocationFragment : SmartLinkStep(null) {
    fun onJumpClicked() {
        activity?.finish()
    }
}
