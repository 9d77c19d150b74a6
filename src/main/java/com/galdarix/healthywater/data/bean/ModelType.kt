/*
 * Holds a device model as the device API reports it and parcels it as one string array of six
 * entries.
 */
package com.galdarix.healthywater.data.bean

import android.os.Parcel
import android.os.Parcelable

/** The model of a bound device: its type id, brand, model name and where it is installed. */
data class ModelType(
    var typeId: String? = null,
    var brand: String? = null,
    var brandName: String? = null,
    var modelName: String? = null,
    var cityName: String? = null,
    var communityName: String? = null
) : Parcelable {
    /**
     * The entry order must match the constructor order that createFromParcel reads by index; null
     * fields stay null in the array.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeStringArray(arrayOf(typeId, brand, brandName, modelName, cityName, communityName))

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ModelType> {
        override fun createFromParcel(source: Parcel): ModelType {
            val f = source.createStringArray()!!
            return ModelType(f[0], f[1], f[2], f[3], f[4], f[5])
        }

        override fun newArray(size: Int): Array<ModelType?> = arrayOfNulls(size)
    }
}
