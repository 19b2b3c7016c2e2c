/*
 * Wraps the list of call contact groups that Gson parses under the CallTypes key, and extends
 * SuccessMessageResponse. Its writeToParcel writes only a count followed by each group inline, and
 * the parcel constructor reads back exactly that count and that many groups.
 */
package com.priravik.priravik.struct.status

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.SuccessMessageResponse

data class CallTypesResponse(
    @SerializedName("CallTypes")
    val callTypes: List<CallContactResponse>
) : SuccessMessageResponse(
) {
    constructor(parcel: Parcel) : this(
        ArrayList<CallContactResponse>().apply {
            val count = parcel.readInt()
            for (i in 0 until count) {
                add(CallContactResponse.createFromParcel(parcel))
            }

        }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeInt(callTypes.size)
            callTypes.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<CallTypesResponse> {
        override fun createFromParcel(parcel: Parcel) = CallTypesResponse(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CallTypesResponse>(size)
    }
}
