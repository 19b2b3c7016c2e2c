/*
 * Wraps an optional reset-timer flag from a confirm-auth-key reply. It parcels the flag as a
 * presence int followed, when present, by 1 or 0.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConfirmAuthKeyResponse(
    @SerializedName("resetTimer")
    val resetTimer: Boolean? = null
): SuccessMessageResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out){
        // The inner block writes the presence 1 first, then returns the value that the outer
        // writeInt stores. A null value writes a single 0.
        writeInt(if(resetTimer == null) 0 else {
            writeInt(1)
            if (resetTimer) 1 else 0
        })
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConfirmAuthKeyResponse> = ConfirmAuthKeyResponseCreator()
    }

    class ConfirmAuthKeyResponseCreator : Parcelable.Creator<ConfirmAuthKeyResponse> {

        override fun createFromParcel(parcel: Parcel): ConfirmAuthKeyResponse = with(parcel){
            ConfirmAuthKeyResponse(resetTimer = if(readInt() == 0) null else readInt() != 0)
        }

        override fun newArray(size: Int): Array<ConfirmAuthKeyResponse?> = arrayOfNulls(size)
    }
}
