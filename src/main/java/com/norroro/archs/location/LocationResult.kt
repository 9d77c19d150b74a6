/*
 * Immutable value holding one location fix and its address parts. code, info and fullAddress are
 * private and are read through accessors that turn null text into empty strings.
 */
package com.norroro.archs.location

/**
 * One location, in the order the location strategies fill it; errorCode 0 means success.
 */
class LocationResult(
    val altitude: Double,
    val speed: Float,
    val provider: String?,
    val cityCode: String?,
    val adCode: String?,
    val country: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val street: String?,
    val streetNum: String?,
    private val code: Int,
    private val info: String?,
    val locationType: LocationType?,
    val locationDetail: String?,
    private val fullAddress: String?,
    val floor: String?,
    val description: String?,
    val time: Long,
    val longitude: Double = 0.0,
    val latitude: Double = 0.0,
    val accuracy: Float = 0f,
    val aoiName: String? = null
) {
    fun errorCode(): Int = code

    /**
     * orEmpty maps a null info to an empty string, so this method, like address and detailAddress,
     * never returns null.
     */
    fun errorMessage(): String = info.orEmpty()

    /**
     * The city.
     */
    fun address(): String = city.orEmpty()

    /**
     * The whole address line.
     */
    fun detailAddress(): String = fullAddress.orEmpty()
}
