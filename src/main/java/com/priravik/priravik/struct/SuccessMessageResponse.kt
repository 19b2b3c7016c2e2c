/*
 * Common response shape with a message, a success flag, an optional dialog, an icon URL and error
 * details, mapped by Gson from capitalised keys. It writes these five fields to a Parcel in a
 * fixed order, which both its own creator and the SuccessDoubleMessageResponse creator read back.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class SuccessMessageResponse(
    @SerializedName("Message")
    var message: String? = null,

    @SerializedName("Success")
    var success: Boolean = false,

    @SerializedName("UniversalDialog")
    var universalDialog: PushMessage? = null,

    @SerializedName("IconUrl")
    var iconUrl: String? = null,

    @SerializedName("Error")
    var error: ErrorDetails? = null
): Parcelable {

    /**
     * Prints only the message and the flag, for example "Done true"; a null message shows as "null
     * false".
     */
    override fun toString(): String {
        return "$message $success"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)
        // The flag travels as 1 or 0, and the creator reads any nonzero int back as true.
        out.writeInt(if (success) 1 else 0)
        out.writeParcelable(universalDialog, flags)
        out.writeString(iconUrl)
        out.writeParcelable(error, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SuccessMessageResponse> = SuccessMessageResponseCreator()
    }

    class SuccessMessageResponseCreator: Parcelable.Creator<SuccessMessageResponse> {

        override fun createFromParcel(parcel: Parcel) = SuccessMessageResponse(
            message = parcel.readString(),
            success = parcel.readInt() != 0,
            universalDialog = parcel.readParcelable(SuccessMessageResponse::class.java.classLoader),
            iconUrl = parcel.readString(),
            error = parcel.readParcelable(SuccessMessageResponse::class.java.classLoader)

        )

        override fun newArray(size: Int) = arrayOfNulls<SuccessMessageResponse>(size)
    }
}
