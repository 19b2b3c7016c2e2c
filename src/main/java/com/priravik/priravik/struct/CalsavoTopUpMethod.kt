/*
 * Holds one top-up method that Gson reads from the Code, Name and Types fields and that can be
 * passed through an Android Parcel. The parcel layout is code, then name, then a presence flag for
 * types. When types is present, the flag is followed by the list size and each
 * CalsavoTopUpMethodType written in turn. The Parcel constructor must read in exactly the order
 * writeToParcel writes.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.CalsavoPaymentMethod

data class CalsavoTopUpMethod(

    @SerializedName("Code")
    val code: String? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("Types")
    val types: List<CalsavoTopUpMethodType>? = null
) : Parcelable {

    /**
     * This getter has no backing field, so fromKey runs on every access and codeType takes no part
     * in parceling, equals or hashCode.
     */
    val codeType get() = CalsavoPaymentMethod.fromKey(code)

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {
            // Flag 0 means types was null. An empty list still writes flag 1 and size 0, so null
            // and empty stay distinct after a round trip.
            if (it == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<CalsavoTopUpMethodType>(size)
                repeat(size) {
                    list += CalsavoTopUpMethodType(parcel)
                }
                list
            }
        }
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        types.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it.size)
                it.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CalsavoTopUpMethod> {
        override fun createFromParcel(parcel: Parcel): CalsavoTopUpMethod {
            return CalsavoTopUpMethod(parcel)
        }

        override fun newArray(size: Int): Array<CalsavoTopUpMethod?> {
            return arrayOfNulls(size)
        }
    }
}
