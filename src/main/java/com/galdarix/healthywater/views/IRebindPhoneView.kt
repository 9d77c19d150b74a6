/*
 * Declares the three parameterless actions the phone-rebinding screen must implement.
 */
package com.galdarix.healthywater.views

/** The change-phone screen's taps: the captcha image, the SMS button and the main button. */
interface IRebindPhoneView {
    fun next()
    fun queryCaptcha()
    fun sendSms()
}
