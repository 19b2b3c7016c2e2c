/*
 * Holds a server string and a token, which Gson fills from the keys Server and Token. It moves
 * them through an Android Parcel by writing both strings and reading them back in the same order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SocketToolkit(
    @SerializedName("Server")
    val server: String? = null,
    @SerializedName("Token")
    val token: String? = null
): Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(server)
        out.writeString(token)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SocketToolkit> = SocketToolkitCreator()
    }

    class SocketToolkitCreator: Parcelable.Creator<SocketToolkit> {

        /**
         * Reads server before token, matching writeToParcel; if either side swapped the order, the
         * token would land in server.
         */
        override fun createFromParcel(parcel: Parcel) = SocketToolkit(
            server = parcel.readString(),
            token = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SocketToolkit>(size)
    }
}
