/*
 * Holds a name/URL pair that Gson reads from the "Name" and "Url" keys, and makes it Parcelable.
 * writeToParcel writes name and then url, and the creator reads them back in that same order.
 */
package com.priravik.priravik.struct.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AboutApplicationLink(
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Url")
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(url)
    }

    class AboutApplicationLinkCreator : Parcelable.Creator<AboutApplicationLink> {
        override fun newArray(size: Int): Array<AboutApplicationLink?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): AboutApplicationLink {
            // Kotlin evaluates arguments left to right, so the first string read becomes name,
            // which matches the write order.
            return AboutApplicationLink(parcel.readString(), parcel.readString())
        }
    }

    companion object {
        @JvmField
        val CREATOR = AboutApplicationLinkCreator()
    }
}
