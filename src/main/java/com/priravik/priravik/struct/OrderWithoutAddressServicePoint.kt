/*
 * Route point that holds only a nullable address, written to and read back from a Parcel as a
 * single string.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

class OrderWithoutAddressServicePoint(
    val address: String? = null
) : ServiceRoutePoint() {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This method writes only the address, so createFromParcel reads exactly one string back
        // and nothing from ServiceRoutePoint is written here.
        out.writeString(address)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderWithoutAddressServicePoint> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<OrderWithoutAddressServicePoint> {
        override fun createFromParcel(`in`: Parcel): OrderWithoutAddressServicePoint {
            return OrderWithoutAddressServicePoint(
                `in`.readString()
            )
        }

        override fun newArray(size: Int): Array<OrderWithoutAddressServicePoint?> = arrayOfNulls(size)
    }
}
