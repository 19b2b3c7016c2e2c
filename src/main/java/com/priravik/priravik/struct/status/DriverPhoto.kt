/*
 * Holds a preview URL and a source URL for a driver photo, either of which may be null, and
 * parcels them as two strings. Reads must stay in the same order as writes, preview first, because
 * Parcel strings carry no field names.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DriverPhoto(
    @SerializedName("PreviewUrl")
    val previewUrl: String?,
    @SerializedName("SourceUrl")
    val sourceUrl: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(previewUrl)
        parcel.writeString(sourceUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverPhoto> {
        override fun createFromParcel(parcel: Parcel): DriverPhoto {
            return DriverPhoto(parcel)
        }

        override fun newArray(size: Int): Array<DriverPhoto?> {
            return arrayOfNulls(size)
        }
    }
}
