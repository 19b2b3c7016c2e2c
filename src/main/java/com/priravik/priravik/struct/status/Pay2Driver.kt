/*
 * Holds the button text, description and pay commands for paying the driver, with every field
 * optional and mutable, and supports both parcelling and copying. The parcel holds the two
 * strings, then a presence flag for the command list followed by its size and inline commands,
 * then a presence flag and 0/1 value for isFloating. clone builds a new instance field by field.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Pay2Driver(
    @SerializedName("ButtonName")
    var buttonName: String? = null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("PayCommands")
    var payCommands: MutableList<PayCommand>? = null,
    @SerializedName("IsFloating")
    var isFloating: Boolean? = null
) : Parcelable, Cloneable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else ArrayList<PayCommand>().apply {
            val count = parcel.readInt()
            for (i in 0 until count) {
                add(PayCommand.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(buttonName)
            writeString(description)
            payCommands?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { it.writeToParcel(this, flags) }
            } ?: writeInt(0)
            isFloating?.let {
                writeInt(1)
                // True writes 1,1; false writes 1,0; null writes just 0. This keeps all three
                // states distinct.
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
        }
    }

    override fun describeContents() = 0

    /**
     * The copy gets its own list but shares the same PayCommand objects. A null payCommands
     * becomes an empty list in the copy.
     */
    public override fun clone(): Pay2Driver {
        val data = Pay2Driver()
        data.buttonName = this.buttonName
        data.description = this.description
        data.payCommands = ArrayList<PayCommand>()
        payCommands?.forEach {
            data.payCommands?.add(it)
        }
        data.isFloating = this.isFloating
        return data
    }

    companion object CREATOR : Parcelable.Creator<Pay2Driver> {
        override fun createFromParcel(parcel: Parcel) = Pay2Driver(parcel)
        override fun newArray(size: Int) = arrayOfNulls<Pay2Driver>(size)
    }
}
