/*
 * Callback handing an ad row's tap to its screen; both arguments may be null.
 */
package com.galdarix.healthywater.ui.home

/** A tap on an ad row: its link and name. */
interface AdClickListener {
    fun onAdClick(url: String?, title: String?)
}
