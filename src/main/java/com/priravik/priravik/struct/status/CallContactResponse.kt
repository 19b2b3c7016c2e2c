/*
 * Holds one call contact group parsed by Gson (a type and title plus its call methods) and carries
 * it across Android Parcels. The parcel constructor must read fields in the order writeToParcel
 * writes them: type, title, method count, then each method written inline.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CallContactResponse(
    @SerializedName("Type")
    val type: String,
    @SerializedName("Title")
    val title: String,
    @SerializedName("Methods")
    val methods: List<CallMethodResponse>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        ArrayList<CallMethodResponse>().apply {
            // The count says how many inline CallMethodResponse records follow; an empty list
            // writes 0 and reads back empty.
            val count = parcel.readInt()
            for (i in 0 until count) {
                add(CallMethodResponse.createFromParcel(parcel))
            }

        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(type)
            writeString(title)
            writeInt(methods.size)
            methods.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CallContactResponse> {
        override fun createFromParcel(parcel: Parcel) = CallContactResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CallContactResponse>(size)
    }
}
