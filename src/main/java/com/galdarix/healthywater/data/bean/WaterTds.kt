/*
 * Carries a place's TDS reading, advice, residual chlorine and a city ranking list, made
 * Parcelable so Android can pass it between components.
 */
package com.galdarix.healthywater.data.bean

import android.os.Parcel
import android.os.Parcelable

data class WaterTds(
    var poiName: String?,
    var tds: Int?,
    var tdsSuggest: String?,
    var cityRanking: String?,
    var residualChlorine: String?,
    var ranking: ArrayList<CityTds>?
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readArrayList(CityTds::class.java.classLoader) as ArrayList<CityTds>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(poiName)
        parcel.writeValue(tds)
        parcel.writeString(tdsSuggest)
        parcel.writeString(cityRanking)
        parcel.writeString(residualChlorine)
        // The constructor rebuilds this list with readArrayList and CityTds's class loader.
        parcel.writeList(ranking)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterTds> {
        override fun createFromParcel(parcel: Parcel): WaterTds {
            return WaterTds(parcel)
        }

        override fun newArray(size: Int): Array<WaterTds?> {
            return arrayOfNulls(size)
        }
    }

}
