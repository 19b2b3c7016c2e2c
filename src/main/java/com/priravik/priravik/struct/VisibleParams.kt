/*
 * Holds three optional visibility settings read from JSON by Gson, and carries them between
 * Android components as a Parcelable. writeToParcel writes the string list and then two
 * flag-prefixed booleans. The nested creator reads them back in that same order, so any new field
 * has to go at the same position in both methods.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VisibleParams(@SerializedName("FirstAddressTypes") val firstAddressTypes: List<String>? = null,
                         @SerializedName("Preliminary") val preliminary: Boolean? = null,
                         @SerializedName("CashPaymentType") val cashPaymentType: Boolean? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(firstAddressTypes)
        // Nullable booleans are written as a presence flag followed by the value
        if (preliminary == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (preliminary) 1 else 0)
        }
        if (cashPaymentType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (cashPaymentType) 1 else 0)
        }
    }

    class VisibleParamsCreator : Parcelable.Creator<VisibleParams> {
        /**
         * For each boolean the presence flag is read first: 0 gives null and reads no value,
         * otherwise the next int gives true when it is nonzero.
         */
        override fun createFromParcel(parcel: Parcel) =
                VisibleParams(
                        parcel.createStringArrayList(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )

        override fun newArray(size: Int): Array<out VisibleParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisibleParams> = VisibleParamsCreator()
    }
}
