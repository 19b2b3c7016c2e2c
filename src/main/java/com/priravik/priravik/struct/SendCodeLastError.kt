/*
 * Holds an error returned for a send-code request, with type, code and description read by Gson
 * from lowercase JSON keys, and passes it through a Parcel as three strings.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendCodeLastError(
        @SerializedName("type")
        private val type: String? = null,
        @SerializedName("code")
        private val code: String? = null,
        @SerializedName("description")
        private val description: String? = null
): Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(type)
                out.writeString(code)
                out.writeString(description)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SendCodeLastError> {
                override fun createFromParcel(parcel: Parcel): SendCodeLastError {
                        // Kotlin evaluates arguments left to right, so the three reads fill type,
                        // code and description in the order writeToParcel wrote them, and null
                        // strings survive the round trip.
                        return SendCodeLastError(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<SendCodeLastError?> {
                        return arrayOfNulls(size)
                }
        }
}
