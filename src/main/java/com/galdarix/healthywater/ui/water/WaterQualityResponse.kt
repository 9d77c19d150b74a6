/*
 * Declares an empty class that has no properties or behaviour.
 */
package com.galdarix.healthywater.ui.water

class WaterQualityResponse
