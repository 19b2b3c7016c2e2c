/*
 * Carries the ID of a ticket returned by the server and parcels it as a presence flag, followed by
 * the long value when one is present.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendTicketResponse(
        @SerializedName("ID")
        val ticketId: Long? = null
): SuccessMessageResponse() {
        override fun writeToParcel(out: Parcel, flags: Int) {
                if (ticketId == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeLong(ticketId)
                }
        }

        companion object CREATOR : Parcelable.Creator<SendTicketResponse> {
                override fun createFromParcel(parcel: Parcel): SendTicketResponse {
                        // The flag is read first: 0 gives a null id, and any other value means a
                        // long follows.
                        return SendTicketResponse(if (parcel.readInt() == 0) null else parcel.readLong())
                }

                override fun newArray(size: Int): Array<SendTicketResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
