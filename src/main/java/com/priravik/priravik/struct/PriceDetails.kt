/*
 * Holds a price range response with bounds, step, current value and a display string, deserialized
 * by Gson and parcelled as four doubles followed by the string.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PriceDetails(
    @SerializedName("minPrice") val minPrice: Double,
    @SerializedName("maxPrice") val maxPrice: Double,
    @SerializedName("step") val step: Double,
    @SerializedName("currentPrice") val currentPrice: Double,
    @SerializedName("priceString") val priceString: String
) : SuccessMessageResponse() {

    companion object CREATOR : Parcelable.Creator<PriceDetails> {
        /**
         * Reads fields in the write order minPrice, maxPrice, step, currentPrice, priceString. A
         * null string read throws NullPointerException through !!, so priceString must be non-null
         * when written.
         */
        override fun createFromParcel(parcel: Parcel): PriceDetails {
            return PriceDetails(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PriceDetails?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(minPrice)
        out.writeDouble(maxPrice)
        out.writeDouble(step)
        out.writeDouble(currentPrice)
        out.writeString(priceString)
    }

}
