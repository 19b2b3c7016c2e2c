/*
 * Pairs an optional nested push message with a URL, mapped by Gson from "Notification" and "Url",
 * and makes the pair Parcelable. The parcel holds a presence int, then the nested message's own
 * fields when it is present, then the URL string. createFromParcel must consume exactly this
 * sequence.
 */
package com.priravik.priravik.struct.login

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.NestedPushMessage

data class HeaderNotification(
    @SerializedName("Notification")
    val notification: NestedPushMessage? = null,
    @SerializedName("Url")
    val url: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // a leading 0/1 flag marks whether the nested message follows
        if (notification == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested message's fields are written inline in the same parcel, so its creator
            // must read them at this exact position.
            notification.writeToParcel(out, flags)
        }
        out.writeString(url)
    }

    class HeaderNotificationCreator : Parcelable.Creator<HeaderNotification> {
        override fun newArray(size: Int): Array<HeaderNotification?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): HeaderNotification {
            return HeaderNotification(
                if (parcel.readInt() == 0) null else NestedPushMessage.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR = HeaderNotificationCreator()
    }
}
