/*
 * Holds one city with its TDS reading and lets Android pass it between components by writing and
 * reading both fields through a Parcel.
 */
package com.galdarix.healthywater.data.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 城市的TDS对象
 */
data class CityTds(
    var city: String?,
    var tds: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(city)
        // writeValue keeps a null tds; the constructor must read city then tds in this same order.
        parcel.writeValue(tds)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CityTds> {
        override fun createFromParcel(parcel: Parcel): CityTds {
            return CityTds(parcel)
        }

        override fun newArray(size: Int): Array<CityTds?> {
            return arrayOfNulls(size)
        }
    }

}
