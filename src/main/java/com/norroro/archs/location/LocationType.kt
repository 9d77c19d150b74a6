/*
 * Seven constants: FAILURE first, then one for each source a fix can come from.
 */
package com.norroro.archs.location

/**
 * Where a location came from.
 */
enum class LocationType {
    FAILURE,
    LOCATION_GPS,
    LOCATION_PRE,
    LOCATION_CACHE,
    LOCATION_WIFI,
    LOCATION_BS,
    LOCATION_OFFLINE
}
