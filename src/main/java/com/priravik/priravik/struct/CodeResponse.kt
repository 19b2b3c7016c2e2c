/*
 * Holds the result of a code request, parsed from JSON by Gson field names and passed between
 * Android components as a Parcelable. The wait countdown combines the server's nextTryInSeconds
 * with a receipt time set through setReceivedAt; until that call, remainingSeconds reports 0.
 * writeToParcel and CodeResponseCreator must keep the same field order, with an int presence flag
 * (1 or 0) before each nullable non-string value.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CodeResponse(@SerializedName("Success") val success: Boolean? = false,
                        @SerializedName("Message") val message: String? = null,
                        @SerializedName("Type") val type: SendCodeType.SendCodeChannel? = null,
                        @SerializedName("Length") val length: Int? = 0,
                        @SerializedName("AuthKey") val authKey: String? = null,
                        @SerializedName("ResultCode") val resultCode: String? = null,
                        @SerializedName("NextTryInSeconds") val nextTryInSeconds: Int? = null,
                        @SerializedName("SuggestToCallForOrdering") val suggestToCallForOrdering: Boolean? = false) : Parcelable
{
    // Epoch milliseconds of receipt, where 0 means unset. It is not written to the parcel, so a
    // restored copy starts at 0 again.
    private var receivedAt = 0L

    // Seconds left until the next try, counted from the moment the response was received
    val remainingSeconds: Int
        get()
        {
            if (nextTryInSeconds?: 0 > 0 && receivedAt > 0)
            {
                // Elapsed time is truncated to whole seconds: with 60 s to wait and receipt 25.9 s
                // ago, 60 - 25 gives 35.
                val seconds = (nextTryInSeconds?: 0) - (System.currentTimeMillis() - receivedAt) / 1000

                // Once the wait has passed the result is 0; for example, 60 s to wait after 70 s
                // elapsed gives -10.
                if (seconds > 0)
                {
                    return seconds.toInt()
                }
            }
            return 0
        }

    fun setReceivedAt(receivedAt: Long)
    {
        this.receivedAt = receivedAt
    }

    //region Parcelable Impl
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (success!=null) {
            writeInt(1)
            writeInt((if(success) 1 else 0))
        } else {
            writeInt(0)
        }
        writeString(message)
        if (type != null) {
            writeInt(1)
            // The enum is stored by name. Reading uses valueOf, which throws if the name no longer
            // matches a constant.
            writeString(type.name)
        } else {
            writeInt(0)
        }
        if (length!=null) {
            writeInt(1)
            writeInt(length!!)
        } else {
            writeInt(0)
        }
        writeString(authKey)
        writeString(resultCode)
        if (nextTryInSeconds!=null) {
            writeInt(1)
            writeInt(nextTryInSeconds)
        } else {
            writeInt(0)
        }
        if (suggestToCallForOrdering!=null) {
            writeInt(1)
            writeInt((if(suggestToCallForOrdering) 1 else 0))
        } else {
            writeInt(0)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CodeResponse> = CodeResponseCreator()
    }

    class CodeResponseCreator : Parcelable.Creator<CodeResponse> {
        override fun createFromParcel(parcel: Parcel): CodeResponse = with(parcel) {
            // Arguments are read in exactly the order writeToParcel wrote them. Each flag of 0
            // yields null without reading a value.
            CodeResponse(
                if (parcel.readInt()==0) null else (parcel.readInt() != 0),
                readString(),
                if (parcel.readInt()==0) null else SendCodeType.SendCodeChannel.valueOf(parcel.readString()!!),
                if (parcel.readInt()==0) null else readInt(),
                readString(),
                readString(),
                if (parcel.readInt()==0) null else readInt(),
                if (parcel.readInt()==0) null else (parcel.readInt() != 0)
            )
        }

        override fun newArray(size: Int): Array<CodeResponse?> = arrayOfNulls(size)
    }

    //endregion
}
