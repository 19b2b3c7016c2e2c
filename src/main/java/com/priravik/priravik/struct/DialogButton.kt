/*
 * Describes one dialog button decoded from JSON with the short keys k, v, t and u, and carries it
 * through a Parcel. Equality and hashing are written out by hand over all four fields. The parcel
 * format puts a presence flag before the nullable type, so a null type survives a round trip.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DialogButton(

    @SerializedName("k")
    val key: String? = null,

    @SerializedName("v")
    val value: String? = null,

    @SerializedName("t")
    val type: Int? = 0,

    @SerializedName("u")
    val url: String? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DialogButton

        if (key != other.key) return false
        if (value != other.value) return false
        if (type != other.type) return false
        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key?.hashCode() ?: 0
        result = 31 * result + (value?.hashCode() ?: 0)
        // A null type hashes the same as a type of 0, so two buttons that differ only in null
        // versus 0 share a hash, while equals still tells them apart.
        result = 31 * result + (type ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(key)
        writeString(value)
        // A leading 0 marks a null type, and otherwise 1 comes before the value. For example, type
        // 2 is written as 1 then 2. The creator reads the flag first and reads a second int only
        // when the flag is nonzero.
        if (type == null) writeInt(0) else {
            writeInt(1)
            writeInt(type)
        }
        writeString(url)
    }

    companion object DialogButtonCompanion {

        var kindNone = 0
            private set

        var kindFirst = 1
            private set

        var kindSecond = 2
            private set

        @JvmField val CREATOR: Parcelable.Creator<DialogButton> = DialogButtonCreator()
    }

    class DialogButtonCreator : Parcelable.Creator<DialogButton> {

        override fun createFromParcel(parcel: Parcel) = DialogButton(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<DialogButton?> = arrayOfNulls(size)
    }
}
