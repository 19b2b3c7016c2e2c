/*
 * Holds replenishment hint, currency and text strings that Gson fills from capitalized JSON keys.
 * Its Parcel form is the three strings in declaration order, and CREATOR rebuilds it from them.
 * equals, hashCode and toString are written out explicitly over the same three properties.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ReplenishmentInfo (
        @SerializedName("Hint")
        var hint: String? = null,
        @SerializedName("Currency")
        var currency: String? = null,
        @SerializedName("Text")
        var text: String? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An is check rather than a class comparison, so any ReplenishmentInfo instance qualifies.
        if (other !is ReplenishmentInfo) return false

        if (hint != other.hint) return false
        if (currency != other.currency) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls contribute 0, and each step multiplies the running value by 31 before adding the
        // next field.
        var result = hint?.hashCode() ?: 0
        result = 31 * result + (currency?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        return result
    }

    class ReplenishmentInfoCreator : Parcelable.Creator<ReplenishmentInfo?> {
        override fun createFromParcel(`in`: Parcel): ReplenishmentInfo {
            // Reads hint, currency and text in the same order writeToParcel writes them. A null
            // string written there comes back as null.
            return ReplenishmentInfo(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<ReplenishmentInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String = "ReplenishmentInfo(hint=$hint, currency=$currency, text=$text)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(hint)
        out.writeString(currency)
        out.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReplenishmentInfo?> = ReplenishmentInfoCreator()
    }
}
