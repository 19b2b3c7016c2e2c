/*
 * Describes a country with its cities and optional extra info, read from JSON by Gson names and
 * passed between components as a Parcelable. Writing and reading follow one fixed order: four
 * strings, a city count with each city, a flagged id, the currency code, then a flagged
 * CountryInfo. The nested City and CountryInfo parcel formats must match their own creators.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Country(@SerializedName("MCC") val mcc: String?=null,
                   @SerializedName("CountryCode") val countryCode: String?=null,
                   @SerializedName("Name") val name: String?=null,
                   @SerializedName("Locale") val locale: String?=null,
                   @SerializedName("Cities") val cities: List<City> = listOf(),
                   @SerializedName("ID") val id: Int? = null,
                   @SerializedName("CurrencyCode") val currencyCode: String? = null,
                   var info: CountryInfo? = null): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mcc)
        out.writeString(countryCode)
        out.writeString(name)
        out.writeString(locale)
        // This is a count rather than a flag, because the list is non-null; 0 means empty.
        out.writeInt(cities.size)
        cities.forEach {
            it.writeToParcel(out, flags)
        }

        id?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        out.writeString(currencyCode)

        // info is a var and may be filled after parsing. It is parceled only when set.
        info?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Country> = CountryCreator()
    }

    class CountryCreator : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            return Country(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    (1..parcel.readInt()).map {
                        City.CREATOR.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else CountryInfo.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Country>(size)
    }

}
