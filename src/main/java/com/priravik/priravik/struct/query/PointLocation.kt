/*
 * Holds an optional latitude and longitude pair, read by Gson from "latitude" and "longitude", and
 * parcels it as two presence-flagged doubles. Either coordinate may be null on its own, because
 * each one has its own 0/1 int in front of it.
 */
package com.priravik.priravik.struct.query

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PointLocation(
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }

        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
    }

    class PointLocationCreator : Parcelable.Creator<PointLocation> {

        override fun newArray(size: Int): Array<PointLocation?> {
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): PointLocation {
            return PointLocation(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

    }

    companion object {
        @JvmField
        val CREATOR = PointLocationCreator()
    }

}
