/*
 * Parcelable image entry passed between the selector and preview screens in intent extras; the
 * parcel carries the path, the MIME type and the checked flag.
 */
package com.norroro.archs.photos.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One image on the device. Two entries are equal when path and MIME type match; isChecked is
 * left out, so a toggled entry is still found in the selected list.
 */
data class LocalMedia(val path: String, val mimeType: String) : Parcelable {

    var isChecked = false

    /**
     * The write order must match createFromParcel, which reads the path, then the MIME type, then
     * the flag stored as 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(mimeType)
        dest.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(source: Parcel) =
            LocalMedia(source.readString()!!, source.readString()!!).apply { isChecked = source.readInt() == 1 }

        override fun newArray(size: Int) = arrayOfNulls<LocalMedia>(size)
    }
}
