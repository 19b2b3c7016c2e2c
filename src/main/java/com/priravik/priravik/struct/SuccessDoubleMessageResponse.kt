/*
 * Extends SuccessMessageResponse with a second message mapped from Message2, and parcels it by
 * appending that string after the base fields. Its creator first rebuilds a base object from the
 * parcel, then reads the extra string and copies the five base fields over.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class SuccessDoubleMessageResponse(
    @SerializedName("Message2")
    var secondMessage: String? = null): SuccessMessageResponse() {

    /**
     * Writes the base fields, then one string, and the creator below reads them in that order, so
     * the two must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(secondMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessDoubleMessageResponse> = SuccessDoubleMessageResponseCreator()
    }

    class SuccessDoubleMessageResponseCreator: Parcelable.Creator<SuccessDoubleMessageResponse> {
        override fun createFromParcel(parcel: Parcel): SuccessDoubleMessageResponse {
            // The base creator must read its five values first, so that the parcel position lands
            // on the second message.
            val base = SuccessMessageResponse.CREATOR.createFromParcel(parcel)
            return SuccessDoubleMessageResponse(secondMessage = parcel.readString()).apply {
                message = base.message; success = base.success; universalDialog = base.universalDialog
                iconUrl = base.iconUrl; error = base.error
            }
        }

        override fun newArray(size: Int) = arrayOfNulls<SuccessDoubleMessageResponse>(size)
    }
}
