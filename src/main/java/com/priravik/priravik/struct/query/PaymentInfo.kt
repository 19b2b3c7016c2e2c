/*
 * Carries payment details (account id, binding id, type and token) under Gson JSON names and
 * flattens them into a Parcel. The two nullable numbers each get a presence int before their
 * value. The strings are written directly because Parcel strings can carry null. createFromParcel
 * reads the same four slots in the same order.
 */
package com.priravik.priravik.struct.query

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PaymentInfo(
    @SerializedName("accountId")
    var accountId: Int? = null,
    @SerializedName("bindingId")
    var bindingId: Long? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("token")
    var token: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (accountId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accountId!!)
        }
        if (bindingId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // bindingId is a Long and takes a writeLong slot, so the reader must use readLong here
            // and not readInt.
            out.writeLong(bindingId!!)
        }
        out.writeString(type)
        out.writeString(token)
    }

    class PaymentInfoCreator : Parcelable.Creator<PaymentInfo> {

        override fun newArray(size: Int): Array<PaymentInfo?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PaymentInfo {
            return PaymentInfo(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR = PaymentInfoCreator()
    }

}
