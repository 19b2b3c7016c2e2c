/*
 * Holds a geographic point with optional coordinates and name, filled by Gson and passed through
 * Parcel. Each nullable Double is stored as an int presence flag, followed by the value only when
 * it is present, so createFromParcel must read flags and values in exactly this order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Point(
    @SerializedName("Lat") val lat: Double? = null,
    @SerializedName("Lon") val lon: Double? = null,
    @SerializedName("Name") val name: String? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Point> {
        override fun createFromParcel(parcel: Parcel): Point {
            var parcelLat: Double? = null
            // A flag of 0 means the coordinate was null and no double follows it.
            if (parcel.readInt() != 0) {
                parcelLat = parcel.readDouble()
            }

            var parcelLon: Double? = null
            if (parcel.readInt() != 0) {
                parcelLon = parcel.readDouble()
            }

            return Point(
                parcelLat,
                parcelLon,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Point?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {

        // With lat 55.7 and lon null, the parcel holds 1, 55.7, 0, then the name.
        if (lat == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(lat)
        }

        if (lon == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeDouble(lon)
        }

        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

}
