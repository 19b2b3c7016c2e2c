/*
 * Describes one route point: street and house, address id and name, place id, location and
 * comment, all mutable and keyed for Gson. writeToParcel writes the seven fields in declaration
 * order. The nullable ints and the nested PointLocation each sit behind a 0/1 presence int, while
 * strings are written directly. RoutePointCreator reads the same sequence back. Factory builds an
 * instance from a RoutePointResponse by copying its accessor values into the fields.
 */
package com.priravik.priravik.struct.query

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.priravik.priravik.struct.RoutePointResponse

data class RoutePoint(
    @SerializedName("streetId")
    var streetId: Int? = null,
    @SerializedName("house")
    var house: String? = null,
    @SerializedName("addressId")
    var addressId: Int? = null,
    @SerializedName("addressName")
    var addressName: String? = null,
    @SerializedName("placeId")
    var placeId: Int? = null,
    @SerializedName("location")
    var location: PointLocation? = null,
    @SerializedName("comment")
    var comment: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (streetId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(streetId!!)
        }
        out.writeString(house)
        if (addressId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(addressId!!)
        }

        out.writeString(addressName)
        if (placeId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(placeId!!)
        }
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // PointLocation writes its own two flagged doubles inline here, and its creator reads
            // them at the matching position.
            location!!.writeToParcel(out, flags)
        }
        out.writeString(comment)
    }

    class RoutePointCreator : Parcelable.Creator<RoutePoint> {

        override fun newArray(size: Int): Array<RoutePoint?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): RoutePoint {
            // These reads depend on left-to-right argument evaluation. Reordering any argument
            // would push every later read out of step with the write order.
            return RoutePoint(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else PointLocation.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readString()
            )
        }

    }

    class Factory internal constructor() {

        /**
         * Returns null for null input, and otherwise fills a new RoutePoint one field at a time.
         */
        fun fromResponse(data: RoutePointResponse?): RoutePoint? {
            if (data == null) {
                return null
            }
            val result = RoutePoint()
            result.streetId = data.r()
            result.house =data.q()
            result.addressId = data.g()
            result.addressName =data.i()
            result.placeId = data.l()
            // A PointLocation is always created here, so location is non-null even when both
            // coordinates from the response are null.
            result.location = PointLocation(data.s(), data.u())
            result.comment = data.m()
            return result
        }

    }

    companion object {
        @JvmField
        val FACTORY = Factory()
        @JvmField
        val CREATOR = RoutePointCreator()
    }

}
