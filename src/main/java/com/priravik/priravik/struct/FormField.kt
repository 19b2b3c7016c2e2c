/*
 * Represents an editable form value with required and enabled flags, parcelled as a string
 * followed by two ints.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

data class FormField (

    var text: String,
    val required: Boolean,
    val enabled: Boolean
) : Parcelable {

    /**
     * Returning only the text lets the field show its value wherever it is turned into a string,
     * leaving the flags out.
     */
    override fun toString(): String {
        return text
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(text)
        // Booleans are stored as 1 or 0 and read back with any nonzero value as true, with
        // required written before enabled.
        writeInt(if (required) 1 else 0)
        writeInt(if (enabled) 1 else 0)
    }

    companion object FormFieldCompanion {

        @JvmField val CREATOR: Parcelable.Creator<FormField> = FormFieldCreator()
    }

    class FormFieldCreator : Parcelable.Creator<FormField> {

        override fun createFromParcel(parcel: Parcel) = FormField(
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<FormField>(size)
    }
}
