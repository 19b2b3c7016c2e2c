/*
 * Holds the free-text note, sender details and recipient details of a delivery. The object is
 * filled from JSON through the Gson key names and passed between Android components as a
 * Parcelable. writeToParcel and DeliveryInfoCreator must handle the five nullable strings in the
 * same order, because a Parcel is read back by position.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeliveryInfo(
    @SerializedName("info")
    var info : String? = null,

    @SerializedName("senderName")
    var senderName: String? = null,

    @SerializedName("senderPhone")
    var senderPhone: String? = null,

    @SerializedName("recipientName")
    var recipientName: String? = null,

    @SerializedName("recipientPhone")
    var recipientPhone: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order info, sender name, sender phone, recipient name, recipient
     * phone, and createFromParcel passes its five reads to the constructor in exactly that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(info)
        writeString(senderName)
        writeString(senderPhone)
        writeString(recipientName)
        writeString(recipientPhone)
    }

    companion object DeliveryInfoCompanion {
        @JvmField val CREATOR: Parcelable.Creator<DeliveryInfo> = DeliveryInfoCreator()
    }

    class DeliveryInfoCreator : Parcelable.Creator<DeliveryInfo> {

        override fun createFromParcel(parcel: Parcel) = DeliveryInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DeliveryInfo?> = arrayOfNulls(size)
    }
}
