/*
 * A Gson-mapped account movement with a bonus sum, a sum, a description and a spending flag, which
 * can be passed through a Parcel. writeToParcel and CREATOR must keep the same field order and
 * encoding.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountMovement(
        @SerializedName("BonusSum") val bonusSum: String? = null,
        @SerializedName("Sum") val sum: String? = null,
        @SerializedName("Description") val description: String? = null,
        @SerializedName("Spending") val spending: Boolean? = false) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(bonusSum)
        writeString(sum)
        writeString(description)
        // The nullable Boolean is written as a presence flag and then a value: null gives 0, true
        // gives 1,1 and false gives 1,0.
        if (spending == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(if (spending) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AccountMovement> {
            // Reads in the same order as writeToParcel; a first int of 0 means null and no second
            // int is read.
            override fun createFromParcel(p: Parcel) = AccountMovement(
                    p.readString(),                     // bonusSum
                    p.readString(),                     // sum
                    p.readString(),                     // description
                    if (p.readInt() == 0) null else p.readInt() != 0   // spending
            )
            override fun newArray(size: Int) = arrayOfNulls<AccountMovement>(size)
        }
    }
}
