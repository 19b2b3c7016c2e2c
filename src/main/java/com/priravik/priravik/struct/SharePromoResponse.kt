/*
 * Holds a shareable promo offer with code, prompt and share text from JSON, and passes it through
 * a Parcel as three strings in that order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import app.wear.CommonUtils
import com.google.gson.annotations.SerializedName

data class SharePromoResponse(
        @SerializedName("Code")
        val code: String? = null,
        @SerializedName("Prompt")
        val prompt: String? = null,
        @SerializedName("ShareText")
        val shareText: String? = null
) : Parcelable {
        // The string form is the promo code itself
        override fun toString(): String = CommonUtils.nullToEmpty(code)

        /**
         * createFromParcel reads the strings back in this same order, so a new field must be added
         * at the same position in both places.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(code)
                out.writeString(prompt)
                out.writeString(shareText)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<SharePromoResponse> {
                override fun createFromParcel(parcel: Parcel): SharePromoResponse {
                        return SharePromoResponse(parcel.readString(), parcel.readString(), parcel.readString())
                }

                override fun newArray(size: Int): Array<SharePromoResponse?> {
                        return arrayOfNulls(size)
                }
        }
}
