/*
 * A response that carries an optional list of route points and can be written to and read from a
 * Parcel. Each point is written by its own writeToParcel and read back through
 * RoutePointResponse.CREATOR.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class AddressesResponse(
        @SerializedName("Addresses") val addresses: List<RoutePointResponse>? = null
) : SuccessMessageResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // A null list writes only 0; a list of two points writes 1, then 2, then each point in
        // order.
        if (addresses == null) writeInt(0) else {
            writeInt(1); writeInt(addresses.size); addresses.forEach { it.writeToParcel(out, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddressesResponse> {
            override fun createFromParcel(p: android.os.Parcel) = AddressesResponse(
                    if (p.readInt() == 0) null else {
                        val size = p.readInt()
                        ArrayList<RoutePointResponse>(size).apply {
                            repeat(size) { add(RoutePointResponse.CREATOR.createFromParcel(p)) }
                        }
                    }
            )
            override fun newArray(size: Int) = arrayOfNulls<AddressesResponse>(size)
        }
    }
}
