/*
 * Holds a payment price, its display string and a description, which Gson fills by the serialized
 * names and which can pass through Android parcels. writeToParcel and OrderPaymentCreator use the
 * same field order: price, then priceString, then description.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OrderPayment(
    @SerializedName("Price") var price: Double = 0.0,
    @SerializedName("PriceString") var priceString: String? = null,
    @SerializedName("Description") var description: String? = null
) : Parcelable, Cloneable {

    /**
     * Copies all three fields into a new instance, so changes to the copy's fields do not affect
     * this one.
     */
    public override fun clone(): OrderPayment {
        val payment = OrderPayment()
        payment.price = price
        payment.priceString = priceString
        payment.description = description
        return payment
    }

    override fun describeContents() = 0

    /**
     * price is non-null with a default of 0.0, so it is written without a presence flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(price)
        out.writeString(priceString)
        out.writeString(description)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderPayment> = OrderPaymentCreator()
    }

    class OrderPaymentCreator : Parcelable.Creator<OrderPayment> {

        /**
         * Reads in the same order as writeToParcel. Null strings come back as null.
         */
        override fun createFromParcel(`in`: Parcel): OrderPayment {

            val price = `in`.readDouble()
            val priceString = `in`.readString()
            val desc = `in`.readString()

            return OrderPayment(price, priceString, desc)
        }

        override fun newArray(size: Int): Array<OrderPayment?> {
            return arrayOfNulls(size)
        }
    }
}
