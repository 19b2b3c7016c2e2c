package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class SuccessDoubleMessageResponse(
    @SerializedName("Message2")
    var secondMessage: String? = null): SuccessMessageResponse() {

    /**
     * Writes one string, and the creator below reads exactly one, so the two must stay in step.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(secondMessage)
    }

    companion object {
        /**
         * Declared again so that unparcelling this class builds a SuccessDoubleMessageResponse
         * rather than the base type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SuccessDoubleMessageResponse> = SuccessDoubleMessageResponseCreator()
    }

    class SuccessDoubleMessageResponseCreator: Parcelable.Creator<SuccessDoubleMessageResponse> {
        override fun createFromParcel(parcel: Parcel) = SuccessDoubleMessageResponse(
            secondMessage = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<SuccessDoubleMessageResponse>(size)
    }
}
