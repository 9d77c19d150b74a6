/*
 * Carries the four running readings as nullable strings and parcels them field by field.
 */
package com.galdarix.healthywater.data

import android.os.Parcel
import android.os.Parcelable

/** What a running smart-building installation reports: inlet and outlet TDS, total water, salt. */
data class WisdomHouseRunningBean(
    var inTds: String? = null,
    var outTds: String? = null,
    var totalWater: String? = null,
    var saltProgress: String? = null
) : Parcelable {
    /**
     * The write order is the parcel format: createFromParcel reads the four strings back in
     * exactly this order, so swapping two lines here swaps the values on the other side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inTds)
        dest.writeString(outTds)
        dest.writeString(totalWater)
        dest.writeString(saltProgress)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<WisdomHouseRunningBean> {
        override fun createFromParcel(source: Parcel) = WisdomHouseRunningBean(
            source.readString(), source.readString(), source.readString(), source.readString()
        )

        override fun newArray(size: Int): Array<WisdomHouseRunningBean?> = arrayOfNulls(size)
    }
}
