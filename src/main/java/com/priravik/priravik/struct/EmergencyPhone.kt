/*
 * Pairs an id with a display name and phone number, as sent in JSON and passed in a Parcel. The
 * fields are written as int, string, string, and the creator must read them back in that same
 * order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmergencyPhone(
    @SerializedName("id")   val id: Int,
    @SerializedName("name") var name: String,
    @SerializedName("phone") var phone: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(id)
        writeString(name)
        writeString(phone)
    }

    companion object EmergencyPhoneCompanion {

        @JvmField val CREATOR: Parcelable.Creator<EmergencyPhone> = EmergencyPhoneCreator()
    }

    class EmergencyPhoneCreator : Parcelable.Creator<EmergencyPhone> {

        /**
         * The arguments follow the constructor order: id, then name, then phone.
         */
        override fun createFromParcel(parcel: Parcel) = EmergencyPhone(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<EmergencyPhone>(size)
    }
}
