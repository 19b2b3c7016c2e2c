/*
 * Carries a trip's status text, time and comment as three nullable strings read from JSON. It
 * copies itself with clone and moves through parcels as those three strings in a fixed order, with
 * equals, hashCode and toString covering the same three fields.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DorteNexInfoDetails(
    @SerializedName("Status")
    val status: String? = null,
    @SerializedName("Time")
    val time: String? = null,
    @SerializedName("Comment")
    val comment: String? = null
) : Parcelable, Cloneable {

    /**
     * Returns a new object that shares the same three strings, which is enough because every field
     * is a read-only String.
     */
    public override fun clone(): DorteNexInfoDetails {
        return DorteNexInfoDetails(status, time, comment)
    }

    class DorteNexInfoDetailsCreator : Parcelable.Creator<DorteNexInfoDetails> {
        /**
         * Reads status, time and comment in the order writeToParcel writes them. writeString and
         * readString carry null without a flag, so no presence ints are needed.
         */
        override fun createFromParcel(parcel: Parcel): DorteNexInfoDetails {
            val status = parcel.readString()
            val time = parcel.readString()
            val comment = parcel.readString()

            return DorteNexInfoDetails(status, time, comment)
        }

        override fun newArray(size: Int): Array<DorteNexInfoDetails?> = arrayOfNulls(size)
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(time)
        out.writeString(comment)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorteNexInfoDetails) return false

        if (status != other.status) return false
        if (time != other.time) return false
        if (comment != other.comment) return false

        return true
    }

    /**
     * Uses the same three fields as equals, combined with multiplier 31 and counting null as 0.
     */
    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (time?.hashCode() ?: 0)
        result = 31 * result + (comment?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DorteNexInfoDetails(status=$status, time=$time, comment=$comment)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorteNexInfoDetails> = DorteNexInfoDetailsCreator()
    }
}
