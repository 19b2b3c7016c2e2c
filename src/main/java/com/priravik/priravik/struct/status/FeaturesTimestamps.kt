/*
 * Holds three optional Long cutoffs for calling the driver, chatting with the driver and SOS. Each
 * one is parcelled behind a presence flag so that null survives the round trip. Each field is
 * written as an int flag followed by the value when present, and the constructor reads them back
 * in the same order.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FeaturesTimestamps(
    @SerializedName("AllowCallToDriverUntilDate")
    val allowCallToDriverUntilDate: Long?,
    @SerializedName("AllowChatWithDriverUntilDate")
    val allowChatWithDriverUntilDate: Long?,
    @SerializedName("AllowSosUntilDate")
    val allowSosUntilDate: Long?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For a value of 42 this writes 1 then 42; for null it writes only 0. The reader therefore
        // reads a long only after a nonzero flag.
        allowCallToDriverUntilDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        allowChatWithDriverUntilDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        allowSosUntilDate?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FeaturesTimestamps> {
        override fun createFromParcel(parcel: Parcel): FeaturesTimestamps {
            return FeaturesTimestamps(parcel)
        }

        override fun newArray(size: Int): Array<FeaturesTimestamps?> {
            return arrayOfNulls(size)
        }
    }
}
