/*
 * Carries a client position as latitude, longitude and radius, with Gson keys lat, lon and radius,
 * and travels between Android components as a Parcel. fromLocation builds one from an Android
 * Location, writeToParcel stores the three values, and ClientCoordinateCreator reads them back in
 * the same order. equals and hashCode both use all three values, so instances are compared and
 * hashed by content.
 */
package com.priravik.priravik.struct

import android.location.Location
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ClientCoordinate(
        @SerializedName("lat")
        var latitude: Double? = null,

        @SerializedName("lon")
        var longitude: Double? = null,

        @SerializedName("radius")
        var radius: Double? = null
) : Parcelable {

    companion object ClientCoordinateCompanion {
        @JvmField
        val CREATOR = ClientCoordinateCreator()

        /**
         * A null location gives null. radius takes the location's accuracy value.
         */
        @JvmStatic
        fun fromLocation(location: Location?): ClientCoordinate? {
            if (location == null) return null

            val res = ClientCoordinate()
            res.latitude = location.latitude
            res.longitude = location.longitude
            // Location.accuracy is a Float and is widened to Double here.
            res.radius = location.accuracy.toDouble()
            return res
        }
    }

    /**
     * Compares the Double? values with ==, so null matches only null and each present value must
     * match exactly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClientCoordinate) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (radius != other.radius) return false

        return true
    }

    override fun hashCode(): Int {
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + (radius?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ClientCoordinate(latitude=$latitude, longitude=$longitude, radius=$radius)"
    }

    /**
     * Each value is written as a 0/1 flag, then the double when present. For example, latitude
     * 55.0, longitude null and radius 12.5 write 1, 55.0, 0, 1, 12.5.
     */
    override fun writeToParcel(out: android.os.Parcel, flags: Int) {
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude!!)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude!!)
        }
        if (radius == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(radius!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class ClientCoordinateCreator : android.os.Parcelable.Creator<ClientCoordinate> {
        /**
         * Each flag is read right before its optional double, matching writeToParcel's order,
         * since a mismatch would shift every later read.
         */
        override fun createFromParcel(`in`: android.os.Parcel) = ClientCoordinate(
                if (`in`.readInt() == 0) null else `in`.readDouble(),
                if (`in`.readInt() == 0) null else `in`.readDouble(),
                if (`in`.readInt() == 0) null else `in`.readDouble()
        )

        override fun newArray(size: Int): Array<ClientCoordinate?> {
            return arrayOfNulls(size)
        }
    }
}
