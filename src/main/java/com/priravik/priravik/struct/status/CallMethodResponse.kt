/*
 * Describes one way to reach a contact, parsed by Gson and parcelled field by field. Type and name
 * are written as non-null strings and read back with !!, while the other four may be null and read
 * back as written. Helper methods derive a phone string, an icon resource and whether confirmation
 * text is present.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName
import com.priravik.base.R

data class CallMethodResponse(
    @SerializedName("Type")
    val type: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("Phone")
    val phone: String?,
    @SerializedName("Description")
    val description: String?,
    @SerializedName("Confirmation")
    val confirmation: String?,
    @SerializedName("SmsText")
    val smsText: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(type)
            writeString(name)
            writeString(phone)
            writeString(description)
            writeString(confirmation)
            writeString(smsText)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CallMethodResponse> {
        override fun createFromParcel(parcel: Parcel): CallMethodResponse {
            return CallMethodResponse(parcel)
        }

        override fun newArray(size: Int): Array<CallMethodResponse?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Replaces each | in the phone with ;, so "111|222" becomes "111;222"; a null phone stays
     * null.
     */
    fun getNormalizedPhone(): String? {
        return phone?.replace("|",";")
    }

    /**
     * Maps the type string to an icon; any unlisted type, including one that differs only in case,
     * gets the same icon as call_direct.
     */
    @DrawableRes
    fun getTypeIcon() = when (type) {
        "sms_emergency_contact" -> R.drawable.ic_message_24dp
        "call_direct" -> R.drawable.ic_phone_grey600_24dp
        "sip" -> R.drawable.ic_phone_internet_24dp
        "dtmf" -> R.drawable.ic_phone_hidden_24dp
        "call_support" -> R.drawable.ic_support_service_gray_24dp
        "call_emergency_contacts" -> R.drawable.ic_emergency_contact_gray_24dp
        "call_direct_police" -> R.drawable.ic_sos_call_24dp
        "back_call" -> R.drawable.ic_phone_callback_24dp
        else -> R.drawable.ic_phone_grey600_24dp
    }

    /**
     * False for null, empty or whitespace-only confirmation text.
     */
    fun hasConfirmation() = !confirmation.isNullOrBlank()
}
