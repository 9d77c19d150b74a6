/*
 * Maps the server's brand ids to display names; a lookup matches brandId as a string.
 */
package com.galdarix.healthywater.data.bean

/** The brands a service order names: the server's brand id and its name (as the booking form lists them). */
enum class BrandName(val brandId: String, val brandName: String) {
    HAIER("1", "Brand 1"),
    HAIERSHITELAOSI("2", "Brand 2")
}
