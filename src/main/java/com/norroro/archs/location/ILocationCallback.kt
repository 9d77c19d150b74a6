/*
 * Callback for location results, which may arrive as null.
 */
package com.norroro.archs.location

@FunctionalInterface
interface ILocationCallback {

    fun onChange(locationResult: LocationResult?)
}
