/*
 * Describes one channel by which a code can be sent, with flags for whether it is the default and
 * whether it is shown, the channel kind and a display name. Gson maps the JSON Type string onto
 * SendCodeChannel through each constant's SerializedName. The Parcel form stores each Boolean and
 * the enum behind a presence flag and writes the name as a plain string.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SendCodeType(
        @SerializedName("IsDefault")
        val isDefault: Boolean? = null,
        @SerializedName("IsVisible")
        val isVisible: Boolean? = null,
        @SerializedName("Type")
        val type: SendCodeChannel? = null,
        @SerializedName("Name")
        val name: String? = null
): Parcelable {
        /**
         * value holds the same spelling as each constant's SerializedName; the parcel code below
         * uses the constant name instead, not value.
         */
        enum class SendCodeChannel(val value: String) {
                @SerializedName("sms")
                Sms(value = "sms"),
                @SerializedName("voicecall")
                VoiceCall(value = "voicecall"),
                @SerializedName("droppedcall")
                DroppedCall(value = "droppedcall"),
                @SerializedName("firebase")
                Firebase(value = "firebase");
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                if (isDefault == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // A Boolean takes two ints, the presence flag and then 1 for true or 0 for
                        // false, so false and null stay distinct.
                        out.writeInt(if (isDefault) 1 else 0)
                }

                if (isVisible == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeInt(if (isVisible) 1 else 0)
                }

                if (type == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        // The constant name, such as VoiceCall, is written rather than the JSON
                        // string voicecall, because createFromParcel rebuilds the constant with
                        // valueOf, which matches names only.
                        out.writeString(type.name)
                }

                out.writeString(name)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SendCodeType> {
                override fun createFromParcel(parcel: Parcel): SendCodeType {
                        val isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        val isVisible = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                        val type = if (parcel.readInt() == 0) {
                                null
                        } else {
                                SendCodeChannel.valueOf(parcel.readString()!!)
                        }
                        return SendCodeType(isDefault, isVisible, type, parcel.readString())
                }

                override fun newArray(size: Int): Array<SendCodeType?> {
                        return arrayOfNulls(size)
                }
        }
}
