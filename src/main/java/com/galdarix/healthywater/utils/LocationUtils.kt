/*
 * Either provider being on is enough; the check reads the provider settings and does not ask for a
 * location.
 */
package com.galdarix.healthywater.utils

import android.content.Context
import android.location.LocationManager

/** Whether the phone's location is on: its GPS or network provider. */
object LocationUtils {
    @JvmStatic
    fun isLocationEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
