/*
 * A Gson-mapped bank card binding with a masked PAN, a name and a status string, which can be
 * passed through a Parcel. isActive is derived from the status.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BankCard(
    @SerializedName("BindingId") val bindingId: Long? = null,
    @SerializedName("MaskedPan") val maskedPan: String? = null,
    @SerializedName("Name") val name: String? = null,
    @SerializedName("CardStatus") val cardStatus: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The nullable Long uses a presence flag: null writes 0, and 42 writes 1 and then 42.
        if (bindingId == null) writeInt(0) else {
            writeInt(1)
            writeLong(bindingId)
        }
        writeString(maskedPan)
        writeString(name)
        writeString(cardStatus)
    }

    /**
     * True only for the exact string "ACTIVE"; any other case or a null status gives false.
     */
    val isActive: Boolean
        get() = "ACTIVE" == cardStatus

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BankCard> {
            // Reads the flag first and reads a long only when it is nonzero, then the three
            // strings in write order.
            override fun createFromParcel(p: Parcel) = BankCard(
                if (p.readInt() == 0) null else p.readLong(), // bindingId
                p.readString(),             // maskedPan
                p.readString(),             // name
                p.readString()              // cardStatus
            )
            override fun newArray(size: Int) = arrayOfNulls<BankCard>(size)
        }
    }
}
