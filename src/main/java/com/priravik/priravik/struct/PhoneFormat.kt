/*
 * Holds phone-number formatting data parsed by Gson from JSON keys such as Masks and Prefix, and
 * carries it between Android components through Parcel. The creator reads fields in the same order
 * writeToParcel writes them, and maxMaskLength uses countHashes to find the widest mask.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PhoneFormat(
    @SerializedName("Masks") val masks: List<String>? = null,
    @SerializedName("Prefix") val prefix: String? = null,
    @SerializedName("Type") val type: String? = null,
    @SerializedName("RegExp") val regExp: String? = null,
    @SerializedName("RegExpReplace") val regExpReplace: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PhoneFormat> {

        /**
         * A null masks list comes back as null, because createStringArrayList mirrors
         * writeStringList.
         */
        override fun createFromParcel(parcel: Parcel)= PhoneFormat(
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<PhoneFormat?> {
            return arrayOfNulls(size)
        }

        // Number of '#' placeholders in the mask
        fun countHashes(mask: String): Int {
            // Counts by copying each '#' into a builder and taking its length, so "+7 (###)
            // ###-##-##" gives 10 and a mask without '#' gives 0.
            val sb = StringBuilder()
            mask.forEach { if (it == '#') sb.append(it) }
            return sb.toString().length
        }

    }

    /**
     * Gives the largest placeholder count over all masks, or 0 when masks is null or empty, since
     * maxOfOrNull then yields null.
     */
    fun maxMaskLength() = masks?.maxOfOrNull { countHashes(it) } ?: 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(masks)
        parcel.writeString(prefix)
        parcel.writeString(type)
        parcel.writeString(regExp)
        parcel.writeString(regExpReplace)
    }

    override fun describeContents(): Int {
        return 0
    }

}
