package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TariffCalculateResponse(
        @SerializedName("feedTime")
        val feedTime: String? = null
): KeyValue() {

    /**
     * title and subtitle only alias key and value and store nothing of their own.
     */
    val title get() = key
    val subtitle get() = value

    class TariffCalculateResponseCreator : Parcelable.Creator<TariffCalculateResponse> {
        override fun createFromParcel(parcel: Parcel): TariffCalculateResponse {
            return TariffCalculateResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<TariffCalculateResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Only feedTime is written, and createFromParcel reads back exactly that one string, so both
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(feedTime)
    }

    companion object {
        @JvmField
        val CREATOR = TariffCalculateResponseCreator()
    }
}
