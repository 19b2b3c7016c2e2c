/*
 * Holds a user's phone, ids, authKey, call centre and city, turns them into request parameters and
 * parcels them with an int flag before each nullable non-string value.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import androidx.collection.arrayMapOf
import app.text.StringUtils

data class User constructor(
    var phone: String? = "",

    var idPhone: Long? = null,

    var authKey: String? = "",

    var callCentre: String? = "",

    var location: City? = null
) : Parcelable {


    /**
     * A missing location or an id of zero or below gives null, so an id of 42 yields "42" and 0 or
     * -3 yields null.
     */
    val cityIdString: String?
        get() = (location?.id ?: -1).takeIf { it > 0 }?.toString()

    /**
     * Adds phone and authKey only when they are non-null and not blank by StringUtils, and adds
     * city only when cityIdString exists. idPhone and callCentre are never sent, and the map is
     * empty when nothing qualifies.
     */
    fun toRequestParams(): Map<String, String> {
        return arrayMapOf<String, String>().apply {
            phone?.also { if (!StringUtils.isBlank(it)) put("phone", it) }
            authKey?.also { if (!StringUtils.isBlank(it)) put("authKey", it) }
            cityIdString?.also { put("city", it) }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        if (idPhone == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(idPhone!!)
        }
        out.writeString(authKey)
        out.writeString(callCentre)
        if (location == null)
            out.writeInt(0)
        else {
            out.writeInt(1)
            location!!.writeToParcel(out, flags)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<User> = UserCreator()
    }

    private class UserCreator : Parcelable.Creator<User> {

        /**
         * Kotlin evaluates the arguments left to right, so the reads happen in the order written;
         * takeIf checks each flag, and when it is not 0 the let reads the long or the City.
         */
        override fun createFromParcel(`in`: Parcel): User {
            return User(
                `in`.readString(),
                takeIf { `in`.readInt() != 0 }?.let { `in`.readLong() },
                `in`.readString(),
                `in`.readString(),
                takeIf { `in`.readInt() != 0 }?.let { City.CREATOR.createFromParcel(`in`) })
        }

        override fun newArray(size: Int): Array<User?> {
            return arrayOfNulls(size)
        }
    }
}
