/*
 * A plain three-value enum whose constants carry no data or behaviour.
 */
package com.galdarix.healthywater.ui.device

/** What the device tab's building area shows: nothing yet, the projects being built, a running one. */
enum class WisdomHouseStatus {
    NONE,
    BUILDING,
    RUNNING
}
