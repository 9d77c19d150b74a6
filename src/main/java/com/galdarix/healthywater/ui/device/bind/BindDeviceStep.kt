/*
 * Only the names matter: BindDeviceActivity switches on each value by name, not by ordinal.
 */
package com.galdarix.healthywater.ui.device.bind

/** The steps of adding a device (the fragments also call it BindStep: one enum). */
enum class BindDeviceStep {
    WIFI,
    INTRODUCE,
    SUCCESS,
    FAILURE,
    LOCATION
}
