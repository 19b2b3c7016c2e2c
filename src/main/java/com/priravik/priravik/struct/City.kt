/*
 * Describes a city with ids, names, tariffs and optional coordinates, read by Gson from the keys
 * in @SerializedName and sent between Android components as a Parcel. writeToParcel and
 * CityCreator must keep the same field order. Only lat and lon carry a 0/1 presence flag, since
 * they are the only nullable numbers. getLocation turns the coordinates into an Android Location
 * through MapUtils when both are present and non-zero.
 */
package com.priravik.priravik.struct

import android.location.Location
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import map.MapUtils

data class City (
        @SerializedName("DatacenterGuid")
        var datacenterGuid: String? = null,
        @SerializedName(value = "Id", alternate = ["ID"])
        var id: Int = -1,
        @SerializedName(value = "PlaceId", alternate = ["PlaceID"])
        var placeId: Int = -1,
        @SerializedName("Name")
        var name: String = "",
        @SerializedName("Region")
        var region: String = "",
        @SerializedName("Tariffs")
        var tariffs: String = "",
        @SerializedName("Latitude")
        var lat: Double? = null,
        @SerializedName("Longitude")
        var lon: Double? = null,
        @SerializedName("RegionId")
        var regionId: Int = -1
): Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(out: android.os.Parcel, flags: Int) {
                out.writeString(datacenterGuid)
                out.writeInt(id)
                out.writeInt(placeId)
                out.writeString(name)
                out.writeString(region)
                out.writeString(tariffs)
                // Example: lat 55.75 writes 1 then 55.75, while null writes only 0. The creator
                // reads the flag first to decide whether a double follows.
                if (lat == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(lat!!)
                }
                if (lon == null) {
                        out.writeInt(0)
                } else {
                        out.writeInt(1)
                        out.writeDouble(lon!!)
                }
                out.writeInt(regionId)
        }

        fun getLocation(): Location? {
                // Returns null when either coordinate is missing or exactly 0.0, so lat 55.75 with
                // lon 0.0 gives null. MapUtils.createLocation receives longitude as its first
                // argument and latitude as its second.
                return if (lat != null && lon != null && lat != 0.0 && lon != 0.0)
                        MapUtils.createLocation(lon!!, lat!!)
                else
                        null
        }

        companion object {
                @JvmField
                val CREATOR = CityCreator()
        }

        class CityCreator : android.os.Parcelable.Creator<City> {
                override fun createFromParcel(`in`: android.os.Parcel): City {
                        // Arguments are read left to right in writeToParcel's order, and each
                        // coordinate's flag is read just before its optional double.
                        return City(`in`.readString(), `in`.readInt(), `in`.readInt(), `in`.readString(), `in`.readString(), `in`.readString(), if (`in`.readInt() == 0) null else `in`.readDouble(), if (`in`.readInt() == 0) null else `in`.readDouble(), `in`.readInt())
                }

                override fun newArray(size: Int): Array<City?> {
                        return arrayOfNulls(size)
                }
        }

}
