/*
 * Gives each list row kind a fixed integer, 0 or 1.
 */
package com.galdarix.healthywater.data.project

/** The kinds of row of the project list: the add entry and a project. */
enum class HouseBuildingItemEnum(val value: Int) {
    ADD(0),
    PROJECT(1)
}
