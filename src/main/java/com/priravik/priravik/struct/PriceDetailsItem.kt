/*
 * Holds one titled row with a subtitle and a value, all nullable strings, filled by Gson and moved
 * through Parcel.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PriceDetailsItem(
    @SerializedName("Title") var title: String? = null,
    @SerializedName("Subtitle") var subtitle: String? = null,
    @SerializedName("Value") var value: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PriceDetailsItem> {
        /**
         * Reads title, subtitle and value in the order writeToParcel writes them, and a null
         * string written is read back as null.
         */
        override fun createFromParcel(parcel: Parcel): PriceDetailsItem {
            return PriceDetailsItem(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PriceDetailsItem?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // This order must stay matched with createFromParcel, because Parcel stores no field
        // names.
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(value)

    }

    override fun describeContents(): Int {
        return 0
    }

}
