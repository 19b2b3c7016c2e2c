/*
 * Carries a tariff calculation result as a KeyValue pair, shown as title and subtitle, plus an
 * optional feedTime string, and moves it through a Parcel with the CREATOR declared here.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TariffCalculateResponse(
        @SerializedName("feedTime")
        val feedTime: String? = null
): KeyValue() {

    val title get() = key
    val subtitle get() = value

    class TariffCalculateResponseCreator : Parcelable.Creator<TariffCalculateResponse> {
        override fun createFromParcel(parcel: Parcel): TariffCalculateResponse {
            val base = KeyValue(parcel)
            // The inherited key and value are read first through KeyValue(parcel), then feedTime,
            // and the pair is copied onto the new instance afterwards.
            return TariffCalculateResponse(parcel.readString()).apply { key = base.key; value = base.value }
        }

        override fun newArray(size: Int): Array<TariffCalculateResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * key and value are written first, then feedTime, and createFromParcel reads them back in that
     * order, so both must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(feedTime)
    }

    companion object {
        @JvmField
        val CREATOR = TariffCalculateResponseCreator()
    }
}
