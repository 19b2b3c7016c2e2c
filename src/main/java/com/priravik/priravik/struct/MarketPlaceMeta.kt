/*
 * Holds two nullable host strings from the JSON keys Host and MarketHost. They are parcelled as
 * two strings in that order, and the creator reads them back in the same order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MarketPlaceMeta(
    @SerializedName("Host")
    val host: String?,

    @SerializedName("MarketHost")
    val marketPlaceHost: String?) : Parcelable {

    override fun describeContents() = 0

    /**
     * writeString accepts null and readString returns it, so a missing host stays null after the
     * round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(host)
        dest.writeString(marketPlaceHost)
    }

    class MarketPlaceMetaCreator : Parcelable.Creator<MarketPlaceMeta> {
        override fun createFromParcel(`in`: Parcel) =
            MarketPlaceMeta(`in`.readString(), `in`.readString())

        override fun newArray(size: Int) = arrayOfNulls<MarketPlaceMeta>(size)
    }

    companion object {
        @JvmField val CREATOR = MarketPlaceMetaCreator()
    }
}
