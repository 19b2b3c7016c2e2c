/*
 * Holds a seat count and a status string that Gson fills from JSON through the SerializedName
 * keys, and passes them between Android components as a Parcelable. writeToParcel and the nested
 * creator must agree on one layout: first a presence int and the count, then the status string.
 * clone, equals and hashCode all work on the same two fields.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DorteNexClientInfo(
    @SerializedName("SeatsReserved")
    val seatsReserved: Int? = null,
    @SerializedName("Status")
    val status: String? = null
) : Parcelable, Cloneable {

    public override fun clone(): DorteNexClientInfo {
        return DorteNexClientInfo(
            seatsReserved = seatsReserved,
            status = status
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorteNexClientInfo) return false

        if (seatsReserved != other.seatsReserved) return false
        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        var result = seatsReserved ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DorteNexClientInfo(seatsReserved=$seatsReserved, status=$status)"
    }

    /**
     * A null count is written as a single 0, and a present one as 1 followed by the value, so
     * seatsReserved=3 becomes the ints 1, 3 before the status string.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        seatsReserved?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: run { out.writeInt(0) }
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorteNexClientInfo> = DorteNexClientInfoCreator()
    }

    class DorteNexClientInfoCreator : Parcelable.Creator<DorteNexClientInfo> {
        override fun createFromParcel(parcel: Parcel): DorteNexClientInfo {
            return DorteNexClientInfo(
                seatsReserved = run {
                    // The presence int is read first, and only when it is nonzero is the count
                    // itself read, which keeps the read position in step with writeToParcel.
                    if (parcel.readInt() == 0) null
                    else parcel.readInt()
                },
                status = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DorteNexClientInfo?> {
            return arrayOfNulls(size)
        }
    }
}
