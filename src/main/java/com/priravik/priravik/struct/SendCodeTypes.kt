/*
 * Wraps the list of available send-code channels from the Types key and parcels it as a presence
 * flag, the item count and then each SendCodeType written by its own writeToParcel.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendCodeTypes(
        @SerializedName("Types")
        val types: MutableList<SendCodeType>? = null
) : SuccessMessageResponse() {
        override fun writeToParcel(out: Parcel, flags: Int) {
                // Null writes only 0, while an empty list writes 1 and size 0, so createFromParcel
                // gives back null or an empty list accordingly.
                if (types == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(types!!.size)
                        for (i in 0 until types!!.size) {
                                types!![i].writeToParcel(out, flags)
                        }
                }
        }

        companion object CREATOR : Parcelable.Creator<SendCodeTypes> {
                override fun createFromParcel(parcel: Parcel): SendCodeTypes {
                        var types: MutableList<SendCodeType>? = null
                        if (parcel.readInt() != 0) {
                                val size = parcel.readInt()
                                types = mutableListOf()
                                // Reads exactly size items; each SendCodeType.CREATOR call
                                // consumes one item's flags and strings in order.
                                for (i in 0 until size) {
                                        types.add(SendCodeType.CREATOR.createFromParcel(parcel))
                                }
                        }
                        return SendCodeTypes(types)
                }

                override fun newArray(size: Int): Array<SendCodeTypes?> {
                        return arrayOfNulls(size)
                }
        }
}
