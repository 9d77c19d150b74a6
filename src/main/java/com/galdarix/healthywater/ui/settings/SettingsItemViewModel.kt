/*
 * Implemented by SystemSettingsActivity: the image opens the about page, and the row opens the
 * version download.
 */
package com.galdarix.healthywater.ui.settings

/** The settings rows' taps, as the layout forwards them. */
interface SettingsItemViewModel {
    fun onImageClick()
    fun onRowClick()
}
