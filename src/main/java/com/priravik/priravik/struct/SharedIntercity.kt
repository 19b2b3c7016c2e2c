/*
 * Carries three optional integer settings read by Gson and passes them through a Parcel, each
 * stored as a 0/1 presence flag followed by the value when present.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SharedIntercity(
        @SerializedName("IsEnabled")
        private val enabled: Int? = null,
        @SerializedName("UseRequest")
        private val useRequest: Int? = null,
        @SerializedName("Count")
        val count: Int? = null
) : Parcelable {

    /**
     * True only for exactly 1, and null, 0 or any other number gives false.
     */
    val isEnabled: Boolean
        get() = enabled == 1

    val isUseRequest: Boolean
        get() = useRequest == 1

    /**
     * Prints the raw nullable ints rather than the Boolean views, so a null enabled shows as
     * isEnabled=null.
     */
    override fun toString(): String {
        return "SharedIntercity(isEnabled=$enabled, useRequest=$useRequest, count=$count)"
    }

    /**
     * Each field takes one int when null and two when set, so enabled=1, useRequest=null, count=3
     * writes 1,1,0,1,3.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (enabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(enabled)
        }
        if (useRequest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(useRequest)
        }
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SharedIntercity> {
        override fun createFromParcel(parcel: Parcel): SharedIntercity {
            return SharedIntercity(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SharedIntercity?> {
            return arrayOfNulls(size)
        }
    }
}
