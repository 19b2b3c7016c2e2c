/*
 * Carries one link that Gson reads from the JSON keys Url, Title, Type and Inside, and passes it
 * through a Parcel. writeToParcel and LinkItemCreator must use the same field order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LinkItem(
    @SerializedName("Url")
    val customUrl: String,

    @SerializedName("Title")
    val customUrlTitle: String?,

    @SerializedName("Type")
    val type: String?,

    @SerializedName("Inside")
    val isInside: Boolean) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customUrl)
        dest.writeString(customUrlTitle)
        dest.writeString(type)
        // The Boolean is stored as an int: 1 for true, 0 for false.
        dest.writeInt(if (isInside) 1 else 0)
    }

    class LinkItemCreator : Parcelable.Creator<LinkItem> {
        /**
         * customUrl is non-null, so if readString returns null here, the !! check throws.
         */
        override fun createFromParcel(`in`: Parcel) =
            LinkItem(`in`.readString()!!, `in`.readString(), `in`.readString(), `in`.readInt() != 0)

        override fun newArray(size: Int) = arrayOfNulls<LinkItem>(size)
    }

    companion object {
        @JvmField val CREATOR = LinkItemCreator()
    }
}
