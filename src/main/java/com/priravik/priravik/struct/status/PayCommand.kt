/*
 * Holds one payment command (a bank phone, command string, text and an optional command type) and
 * parcels it. Gson maps the JSON values sms, ussd, copyphone and paid to the enum constants
 * through their SerializedName annotations.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PayCommand(
    @SerializedName("BankPhone") val bankPhone: String?,
    @SerializedName("Command") val command: String?,
    @SerializedName("Text") var text: String?,
    @SerializedName("Type") val type: CommandType?
) : Parcelable {
    enum class CommandType {
        @SerializedName("sms")
        SMS_TYPE,
        @SerializedName("ussd")
        USSD_TYPE,
        @SerializedName("copyphone")
        COPY_PHONE_TYPE,
        @SerializedName("paid")
        PAID_TYPE
    }

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CommandType.valueOf(parcel.readString()!!)
    )

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(bankPhone)
            writeString(command)
            writeString(text)
            // The type is parcelled as a flag plus the constant's name, not its JSON value. It is
            // read back with valueOf, which throws for a name that matches no constant, so
            // renaming a constant changes what is written and read.
            type?.let { writeInt(1); writeString(it.name) }?: writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayCommand> {
        override fun createFromParcel(parcel: Parcel) = PayCommand(parcel)
        override fun newArray(size: Int) = arrayOfNulls<PayCommand>(size)
    }
}
