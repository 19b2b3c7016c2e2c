/*
 * Carries one driver's map position from JSON, with the icon choice and marker rotation derived
 * from the category code through VehicleIcons. The id can be null, so writeToParcel puts a
 * presence flag before it. The creator reads the fields back in the constructor's order: id,
 * latitude, longitude, bearing, minimum zoom, category code.
 */
package com.priravik.priravik.struct

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import app.model.VehicleIcons

data class DriverPosition(
    @SerializedName("Id")           val id: Long?     = null,
    @SerializedName("Lat")          val latitude: Double      = 0.0,
    @SerializedName("Lon")          val longitude: Double     = 0.0,
    @SerializedName("Bearing")      private val bearing: Double       = 0.0,
    @SerializedName("MinZoom")      val minZoom: Int     = 0,
    @SerializedName("CategoryCode") val categoryCode: String? = "CAR"
): Parcelable {

    /**
     * Worked out from the category code on every access; the result is not cached.
     */
    val categoryRank get() = VehicleIcons.getMapIconRes(categoryCode)
    // The bearing is only applied for categories that support rotation
    val markerBearing: Double? get() = if (hasCategoryCode) bearing else 0.0
    val hasCategoryCode get() = VehicleIcons.isCar(categoryCode)
    val idValue get() = id

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if (id == null) writeInt(0) else {
            writeInt(1)
            writeLong(id)
        }
        writeDouble(latitude)
        writeDouble(longitude)
        writeDouble(bearing)
        writeInt(minZoom)
        writeString(categoryCode)
    }

    companion object DriverPositionCompanion {
        @JvmField val CREATOR: Parcelable.Creator<DriverPosition> = DriverPositionCreator()
    }

    class DriverPositionCreator : Parcelable.Creator<DriverPosition> {

         /**
          * The flag must be read first. When it is 0, no long is consumed, so the next read is
          * already the latitude.
          */
         override fun createFromParcel(parcel: Parcel) =
            DriverPosition(if (parcel.readInt() == 0) null else parcel.readLong(), parcel.readDouble(),
                parcel.readDouble(), parcel.readDouble(), parcel.readInt(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<DriverPosition>(size)
    }
}
