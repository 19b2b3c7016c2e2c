/*
 * Holds a titled price line with an optional numeric value, parsed by Gson, parcelable and
 * copyable through clone. The nullable Double is parceled as a flag int, followed by the double
 * only when it is present.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DorteNexPriceDetails(

    @SerializedName("Title")
    val title: String? = null,

    @SerializedName("Subtitle")
    val subtitle: String? = null,

    @SerializedName("Value")
    val value: Double? = null
) : Parcelable, Cloneable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { flag ->
            if (flag == 0) null else parcel.readDouble()
        }
    )

    /**
     * Builds a new instance from the same three fields instead of calling Object.clone, and is
     * public so callers outside the class can copy.
     */
    public override fun clone(): DorteNexPriceDetails {
        return DorteNexPriceDetails(title, subtitle, value)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        value.let {
            if (it == null) {
                // A null value writes only 0, so the reader must skip readDouble in that case;
                // reading it anyway would consume bytes belonging to whatever follows.
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DorteNexPriceDetails> {
        override fun createFromParcel(parcel: Parcel): DorteNexPriceDetails {
            return DorteNexPriceDetails(parcel)
        }

        override fun newArray(size: Int): Array<DorteNexPriceDetails?> {
            return arrayOfNulls(size)
        }
    }
}
