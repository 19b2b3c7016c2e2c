/*
 * Carries an optional latitude and longitude pair from JSON into a Parcelable value. Each
 * coordinate is parceled on its own behind a 1/0 presence int, so either one may be null without
 * the other. The creator reads them back in the same order.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DorteNexGeometryPoint(
    @SerializedName("Latitude")
    val latitude: Double? = null,
    @SerializedName("Longitude")
    val longitude: Double? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DorteNexGeometryPoint) return false

        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false

        return true
    }

    /**
     * Latitude's hash goes in first and is multiplied by 31 before longitude is added, so swapping
     * the two values usually changes the hash.
     */
    override fun hashCode(): Int {
        var result = latitude?.hashCode() ?: 0
        result = 31 * result + (longitude?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DorteNexGeometryPoint(latitude=$latitude, longitude=$longitude)"
    }

    /**
     * A point with latitude 55.7 and no longitude writes 1, 55.7, 0. Reversing these two blocks
     * without also changing the creator would swap the coordinates.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        latitude?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run { out.writeInt(0) }
        longitude?.let {
            out.writeInt(1)
            out.writeDouble(it)
        } ?: run { out.writeInt(0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DorteNexGeometryPoint> = DorteNexGeometryPointCreator()
    }

    class DorteNexGeometryPointCreator : Parcelable.Creator<DorteNexGeometryPoint> {
        override fun createFromParcel(parcel: Parcel): DorteNexGeometryPoint {
            return DorteNexGeometryPoint(
                latitude = run {
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble()
                },
                longitude = run {
                    if (parcel.readInt() == 0) null
                    else parcel.readDouble()
                }
            )
        }

        override fun newArray(size: Int): Array<DorteNexGeometryPoint?> {
            return arrayOfNulls(size)
        }
    }
}
