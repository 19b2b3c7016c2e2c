/*
 * Holds an optional error code from the JSON Code key and parcels it as a single string.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

open class ErrorDetails(
    @SerializedName("Code") val code: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * This one string is the whole parcel format, and the creator reads exactly one string back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    class ErrorDetailsCreator : Parcelable.Creator<ErrorDetails> {
        /**
         * Always builds the base ErrorDetails type, holding only the code that was read back.
         */
        override fun createFromParcel(parcel: Parcel): ErrorDetails {
            return ErrorDetails(parcel.readString())
        }

        override fun newArray(size: Int): Array<ErrorDetails?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ErrorDetails> = ErrorDetailsCreator()
    }
}
