/*
 * Holds a country's code, MCC, name and optional phone formats, parceled in that order. The format
 * list is written behind a presence flag and a size.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CountryInfo(
        @SerializedName("Code") val code: String? = null,
        @SerializedName("MCC") val mcc: String? = null,
        @SerializedName("Name") var name: String? = null,
        @SerializedName("PhoneFormats") val phoneFormats: List<PhoneFormat>? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(mcc)
        out.writeString(name)
        // A null list writes one 0, while an empty list writes 1 then 0, so null and empty stay
        // distinct after a round trip.
        phoneFormats?.let {
            out.writeInt(1)
            out.writeInt(it.size)
            it.forEach {
                it.writeToParcel(out, flags)
            }
        } ?: out.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CountryInfo> = CountryInfoCreator()
    }

    class CountryInfoCreator : Parcelable.Creator<CountryInfo> {
        override fun createFromParcel(parcel: Parcel) = CountryInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt() == 0) null else (1..parcel.readInt()).map {
                    PhoneFormat.CREATOR.createFromParcel(parcel)
                }
        )

        override fun newArray(size: Int): Array<CountryInfo?> = arrayOfNulls(size)
    }
}
