/*
 * Implemented by CreateOrderActivity and bound as the layout's presenter; each method answers one
 * row of the form or the submit button.
 */
package com.galdarix.healthywater.ui.service

/** The create-order form's taps, as its layout forwards them. */
interface Presenter {
    fun onServiceTypeClick()
    fun onDeviceBandClick()
    fun onDeviceModelClick()
    fun onUserAddressClick()
    fun onExpectServiceDateClick()
    fun onExpectServiceBucketClick()
    fun onSubmitClick()
}
