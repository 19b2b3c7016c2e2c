/*
 * Holds an optional confirmation code and an optional tip, and parcels them as two nullable
 * strings. The parcel constructor reads code first, then tip, matching the write order. If either
 * side swapped the order, each value would land in the other field.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfirmationCode(
    @SerializedName("Code")
    val code: String?,
    @SerializedName("Tip")
    val tip: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(tip)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ConfirmationCode> {
        override fun createFromParcel(parcel: Parcel): ConfirmationCode {
            return ConfirmationCode(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmationCode?> {
            return arrayOfNulls(size)
        }
    }
}
