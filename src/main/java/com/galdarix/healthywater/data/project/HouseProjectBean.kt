/*
 * Holds one project and parcels its four fields in a fixed order.
 */
package com.galdarix.healthywater.data.project

import android.os.Parcel
import android.os.Parcelable

/** A smart-building project (contract): isBind is 1 once bound to the user. */
data class HouseProjectBean(
    var id: Int? = 0,
    var isBind: Int = 0,
    var conNo: String? = null,
    var status: Int = 0
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue rather than writeInt, because id is nullable: createFromParcel's readValue
        // gives back null for a null id, and it reads the fields in this same order.
        dest.writeValue(id)
        dest.writeInt(isBind)
        dest.writeString(conNo)
        dest.writeInt(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HouseProjectBean> {
        override fun createFromParcel(source: Parcel): HouseProjectBean = HouseProjectBean(
            source.readValue(Int::class.java.classLoader) as Int?, source.readInt(), source.readString(), source.readInt()
        )

        override fun newArray(size: Int): Array<HouseProjectBean?> = arrayOfNulls(size)
    }
}
