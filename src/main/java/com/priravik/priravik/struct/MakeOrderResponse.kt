/*
 * Holds the order ID the server returns under the JSON key ID. It is parcelled as a presence flag,
 * followed by the long value only when an ID exists.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MakeOrderResponse(
    @SerializedName("ID")
    val orderId: Long? = null) : SuccessMessageResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null ID is written as a single 0. Otherwise the flag 1 comes first, then the long, so
        // ID 42 becomes 1, 42L.
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(orderId)
        }
    }

    class MakeOrderResponseCreator : Parcelable.Creator<MakeOrderResponse> {
        override fun createFromParcel(`in`: Parcel): MakeOrderResponse {
            val orderId =  if (`in`.readInt() == 0) null else {  `in`.readLong() }
            return MakeOrderResponse(orderId)
        }

        override fun newArray(size: Int) = arrayOfNulls<MakeOrderResponse>(size)
    }

    companion object {
        @JvmField
        val CREATOR = MakeOrderResponseCreator()
    }
}
